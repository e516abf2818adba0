/*
 * Wires FrameChooseActivity's toolbar, list and ad fields to views looked up by id in a source
 * view, and sets them back to null on unbind.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

public class FrameChooseActivity_ViewBinding implements Unbinder {
    public FrameChooseActivity target;

    public FrameChooseActivity_ViewBinding(FrameChooseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong class. The
        // quoted field name is used in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.rvFrame = Utils.findRequiredViewAsType(source, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView,"field 'adView'", AdView.class);
    }

    // clears the bound views
    @Override
    public void unbind() {
        // After the first unbind, target is null, so any later calls return at once.
        if (target == null) {
            return;
        }
        target.mToolbar = null;
        target.rvFrame = null;
        target.adView = null;
        target = null;
    }
}
