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

import j.b.b;
import j.b.c;

/**
 * Fills the bound fields of target from source. Every clickable view gets a listener that forwards
 * to onItemClick, which dispatches on view id. The ids bound here must therefore match its cases.
 */
public class OneFrameActivity_ViewBinding implements Unbinder {
    public OneFrameActivity target;

    /**
     * Holds each view that received a click listener. The plain bound views have no field here.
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

        target.mToolbar = c.b(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view = c.a(source, R.id.ivEditor, "field 'ivEditor' and method 'onItemClick'");
        target.ivEditor = c.a(view, R.id.ivEditor, "field 'ivEditor'", ImageView.class);
        ivEditorView = view;
        // The forwarded click reaches onItemClick, but that switch has no case for ivEditor, so
        // nothing happens.
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });

        target.ivFrame = c.b(source, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
        target.ivAdd = c.b(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        view = c.a(source, R.id.txtFrame, "field 'txtFrame' and method 'onItemClick'");
        target.txtFrame = c.a(view, R.id.txtFrame, "field 'txtFrame'", LinearLayout.class);
        txtFrameView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });

        view = c.a(source, R.id.txtChangePhoto, "field 'txtChangePhoto' and method 'onItemClick'");
        target.txtChangePhoto = c.a(view, R.id.txtChangePhoto, "field 'txtChangePhoto'", LinearLayout.class);
        txtChangePhotoView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });

        view = c.a(source, R.id.txtSplash, "field 'txtSplash' and method 'onItemClick'");
        target.txtSplash = c.a(view, R.id.txtSplash, "field 'txtSplash'", LinearLayout.class);
        txtSplashView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });

        view = c.a(source, R.id.txtFilter, "field 'txtFilter' and method 'onItemClick'");
        target.txtFilter = c.a(view, R.id.txtFilter, "field 'txtFilter'", LinearLayout.class);
        txtFilterView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });

        view = c.a(source, R.id.txtSticker, "field 'txtSticker' and method 'onItemClick'");
        target.txtSticker = c.a(view, R.id.txtSticker, "field 'txtSticker'", LinearLayout.class);
        txtStickerView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });

        view = c.a(source, R.id.txtStatus, "field 'txtStatus' and method 'onItemClick'");
        target.txtStatus = c.a(view, R.id.txtStatus, "field 'txtStatus'", LinearLayout.class);
        txtStatusView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });

        view = c.a(source, R.id.txtFlip, "field 'txtFlip' and method 'onItemClick'");
        target.txtFlip = c.a(view, R.id.txtFlip, "field 'txtFlip'", LinearLayout.class);
        txtFlipView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });

        view = c.a(source, R.id.txtRotate, "field 'txtRotate' and method 'onItemClick'");
        target.txtRotate = c.a(view, R.id.txtRotate, "field 'txtRotate'", LinearLayout.class);
        txtRotateView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });

        // These views are bound without click listeners. Their visibility is driven by the tabs
        // above.
        target.rvFrame = c.b(source, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
        target.rvFilter = c.b(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
        target.rlMain = c.b(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.rvSticker = c.b(source, R.id.rv_sticker, "field 'rvSticker'", RecyclerView.class);
        target.rvOverlay = c.b(source, R.id.rv_overlay, "field 'rvOverlay'", RecyclerView.class);
        // btnAdd1 opens the gallery pick through onItemClick. It is hidden once a pick returns OK.
        view = c.a(source, R.id.btnAdd1, "field 'btnAdd1' and method 'onItemClick'");
        target.btnAdd1 = c.a(view, R.id.btnAdd1, "field 'btnAdd1'", ImageButton.class);
        btnAdd1View = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onItemClick(v);
            }
        });
    }
}
