package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.custom.StickerCanvasView;
import com.zalratec.mix.photo.collage.view.custom.TextViewPlus;

import j.b.c;

/**
 * Binds fields only. This class sets no click listeners and keeps no view references apart from
 * target.
 */
public class SpecialCollageActivity_ViewBinding implements Unbinder {
  public SpecialCollageActivity target;

  public SpecialCollageActivity_ViewBinding(SpecialCollageActivity target, View source) {
    this.target = target;

    target.mStickerView = c.b(source, R.id.sticker_canvas_view, "field 'mStickerView'", StickerCanvasView.class);
    // The id "image" is bound to mFrameLayout and main_container to mMainContainer. Both are typed
    // as FrameLayout, so the layout must declare them that way.
    target.mFrameLayout = c.b(source, R.id.image, "field 'mFrameLayout'", FrameLayout.class);
    target.mRvTemplate = c.b(source, R.id.rv_template, "field 'mRvTemplate'", RecyclerView.class);
    // The view id rv_sticker_3d and the field name mRvSticker differ, so search by id when tracing
    // this view.
    target.mRvSticker = c.b(source, R.id.rv_sticker_3d, "field 'mRvSticker'", RecyclerView.class);
    target.mMainContainer = c.b(source, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
    target.mTvTopBar = c.b(source, R.id.tv_title_topbar, "field 'mTvTopBar'", TextViewPlus.class);
    target.mLLTemplate3D = c.b(source, R.id.ll_template_3d, "field 'mLLTemplate3D'", LinearLayout.class);
    target.mLLSticker3D = c.b(source, R.id.ll_sticker_3d, "field 'mLLSticker3D'", LinearLayout.class);
    target.adView = c.b(source, R.id.adView, "field 'adView'", AdView.class);
  }
}
