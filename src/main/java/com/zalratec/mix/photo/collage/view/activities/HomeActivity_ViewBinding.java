/*
 * Wires the six home menu buttons to HomeActivity.onClickView, which tells them apart by view id.
 * No view is stored in the activity; the buttons are kept only in this object. Each button gets
 * its own debouncing listener, so rapid repeat taps are filtered before they reach the activity.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;

import butterknife.Unbinder;

import com.zalratec.mix.photo.collage.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    public HomeActivity target;

    public View collageButton;
    public View threeDButton;
    public View uniqueButton;
    public View frameButton;
    public View styleButton;
    public View studioButton;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws IllegalStateException with the quoted description if the id is
        // missing from the layout, so all six buttons must exist there.
        view = Utils.findRequiredView(source, R.id.btn_collage, "method 'onClickView'");
        collageButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on unchanged, since onClickView relies on its id to
                // pick a menu choice.
                target.onClickView(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_3d, "method 'onClickView'");
        threeDButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_unique, "method 'onClickView'");
        uniqueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_frame, "method 'onClickView'");
        frameButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_style, "method 'onClickView'");
        styleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_studio, "method 'onClickView'");
        studioButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The listeners capture the constructor's target parameter rather than this field, so they
        // stay on the buttons and still reach the activity after unbind; only this object's
        // references are cleared.
        target = null;
        collageButton = null;
        threeDButton = null;
        uniqueButton = null;
        frameButton = null;
        styleButton = null;
        studioButton = null;
    }
}
