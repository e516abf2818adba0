/*
 * Looks up nine views in SpecialCollageActivity's layout and stores each one in the matching
 * activity field. Unlike the other binding classes, it wires no click handlers, so unbind only
 * nulls the fields. Each id must be present with a compatible type; otherwise the lookup throws
 * and the activity cannot be bound.
 */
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

import butterknife.internal.Utils;

public class SpecialCollageActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; it is null after the first unbind.
   */
  public SpecialCollageActivity target;

  public SpecialCollageActivity_ViewBinding(SpecialCollageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has an incompatible type.
    target.mStickerView = Utils.findRequiredViewAsType(source, R.id.sticker_canvas_view, "field 'mStickerView'", StickerCanvasView.class);
    // The view with id image is bound as a FrameLayout, so that id must name a FrameLayout or a
    // subclass of it in the layout.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.image, "field 'mFrameLayout'", FrameLayout.class);
    target.mRvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'mRvTemplate'", RecyclerView.class);
    // The sticker list comes from rv_sticker_3d, while mLLSticker3D below is a separate container
    // looked up from ll_sticker_3d.
    target.mRvSticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker_3d, "field 'mRvSticker'", RecyclerView.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
    target.mTvTopBar = Utils.findRequiredViewAsType(source, R.id.tv_title_topbar, "field 'mTvTopBar'", TextViewPlus.class);
    target.mLLTemplate3D = Utils.findRequiredViewAsType(source, R.id.ll_template_3d, "field 'mLLTemplate3D'", LinearLayout.class);
    target.mLLSticker3D = Utils.findRequiredViewAsType(source, R.id.ll_sticker_3d, "field 'mLLSticker3D'", LinearLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  /**
   * Clears the activity's view fields. A second call throws, because target is cleared on the
   * first.
   */
  @Override
  public void unbind() {
    SpecialCollageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of these fields by the activity gets null.
    target.mStickerView = null;
    target.mFrameLayout = null;
    target.mRvTemplate = null;
    target.mRvSticker = null;
    target.mMainContainer = null;
    target.mTvTopBar = null;
    target.mLLTemplate3D = null;
    target.mLLSticker3D = null;
    target.adView = null;
  }
}
