/*
 * Connects OneFrameActivity to its layout. The constructor looks up each required view in source
 * by id, casts it and writes it into the activity's public field. For the ten views listed in the
 * activity's @OnClick, it also installs a debounced click listener that forwards to onItemClick.
 * ButterKnife.bind(this) in the activity's onCreate reaches this constructor, so the fields are
 * set before initFrame runs. References to the clickable views are kept here so that unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalratec.mix.photo.collage.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the bound activity in target until unbind clears it.
 */
public class OneFrameActivity_ViewBinding implements Unbinder {
    public OneFrameActivity target;

    /**
     * The clickable views are kept separately because unbind nulls the activity's fields but still
     * needs these views to remove their listeners.
     */
    public View ivEditorView;
    public View txtFrameView;
    public View txtChangePhotoView;
    public View txtSplashView;
    public View txtFilterView;
    public View txtStickerView;
    public View txtStatusView;
    public View txtFlipView;
    public View txtRotateView;
    public View btnAdd1View;

    public OneFrameActivity_ViewBinding(OneFrameActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // missing or the view has another type. A layout change therefore fails at bind time
        // rather than later.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Clickable views are looked up untyped first so the same object can receive a listener;
        // castView then checks the type for the field.
        View view = Utils.findRequiredView(source, R.id.ivEditor, "field 'ivEditor' and method 'onItemClick'");
        target.ivEditor = Utils.castView(view, R.id.ivEditor, "field 'ivEditor'", ImageView.class);
        ivEditorView = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until the main
        // thread has handled the first one, so a fast double tap reaches onItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener passes the clicked view, and onItemClick tells the views apart by
                // getId().
                target.onItemClick(v);
            }
        });

        target.ivFrame = Utils.findRequiredViewAsType(source, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.txtFrame, "field 'txtFrame' and method 'onItemClick'");
        target.txtFrame = Utils.castView(view, R.id.txtFrame, "field 'txtFrame'", LinearLayout.class);
        txtFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txtChangePhoto, "field 'txtChangePhoto' and method 'onItemClick'");
        target.txtChangePhoto = Utils.castView(view, R.id.txtChangePhoto, "field 'txtChangePhoto'", LinearLayout.class);
        txtChangePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txtSplash, "field 'txtSplash' and method 'onItemClick'");
        target.txtSplash = Utils.castView(view, R.id.txtSplash, "field 'txtSplash'", LinearLayout.class);
        txtSplashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txtFilter, "field 'txtFilter' and method 'onItemClick'");
        target.txtFilter = Utils.castView(view, R.id.txtFilter, "field 'txtFilter'", LinearLayout.class);
        txtFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txtSticker, "field 'txtSticker' and method 'onItemClick'");
        target.txtSticker = Utils.castView(view, R.id.txtSticker, "field 'txtSticker'", LinearLayout.class);
        txtStickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txtStatus, "field 'txtStatus' and method 'onItemClick'");
        target.txtStatus = Utils.castView(view, R.id.txtStatus, "field 'txtStatus'", LinearLayout.class);
        txtStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txtFlip, "field 'txtFlip' and method 'onItemClick'");
        target.txtFlip = Utils.castView(view, R.id.txtFlip, "field 'txtFlip'", LinearLayout.class);
        txtFlipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txtRotate, "field 'txtRotate' and method 'onItemClick'");
        target.txtRotate = Utils.castView(view, R.id.txtRotate, "field 'txtRotate'", LinearLayout.class);
        txtRotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });

        // The lists and rlMain get no click listener, since they are not in the @OnClick list.
        target.rvFrame = Utils.findRequiredViewAsType(source, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
        target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.rvSticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'rvSticker'", RecyclerView.class);
        target.rvOverlay = Utils.findRequiredViewAsType(source, R.id.rv_overlay, "field 'rvOverlay'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnAdd1, "field 'btnAdd1' and method 'onItemClick'");
        target.btnAdd1 = Utils.castView(view, R.id.btnAdd1, "field 'btnAdd1'", ImageButton.class);
        btnAdd1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
    }

    /**
     * Clears the activity's view fields and detaches the click listeners. A second call throws,
     * because target is cleared on the first.
     */
    @Override
    public void unbind() {
        OneFrameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled first, so any activity code that touches them after this sees
        // null.
        target.mToolbar = null;
        target.ivEditor = null;
        target.ivFrame = null;
        target.ivAdd = null;
        target.txtFrame = null;
        target.txtChangePhoto = null;
        target.txtSplash = null;
        target.txtFilter = null;
        target.txtSticker = null;
        target.txtStatus = null;
        target.txtFlip = null;
        target.txtRotate = null;
        target.rvFrame = null;
        target.rvFilter = null;
        target.rlMain = null;
        target.rvSticker = null;
        target.rvOverlay = null;
        target.btnAdd1 = null;

        // Each stored view loses its listener and then its reference here, so this object no
        // longer holds the views.
        ivEditorView.setOnClickListener(null);
        ivEditorView = null;
        txtFrameView.setOnClickListener(null);
        txtFrameView = null;
        txtChangePhotoView.setOnClickListener(null);
        txtChangePhotoView = null;
        txtSplashView.setOnClickListener(null);
        txtSplashView = null;
        txtFilterView.setOnClickListener(null);
        txtFilterView = null;
        txtStickerView.setOnClickListener(null);
        txtStickerView = null;
        txtStatusView.setOnClickListener(null);
        txtStatusView = null;
        txtFlipView.setOnClickListener(null);
        txtFlipView = null;
        txtRotateView.setOnClickListener(null);
        txtRotateView = null;
        btnAdd1View.setOnClickListener(null);
        btnAdd1View = null;
    }
}
