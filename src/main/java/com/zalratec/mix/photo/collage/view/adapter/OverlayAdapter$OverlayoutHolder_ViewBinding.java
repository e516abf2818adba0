/*
 * Connects an OverlayAdapter row holder to its layout by finding the ImageView with id iv_overlay
 * in the inflated row and storing it in the holder's iv_overlay field.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class OverlayAdapter$OverlayoutHolder_ViewBinding implements Unbinder {
 public OverlayAdapter$OverlayoutHolder_ViewBinding(OverlayAdapter.OverlayoutHolder overlayoutHolder, View view) {
  overlayoutHolder.iv_overlay = Utils.findRequiredViewAsType(view, R.id.iv_overlay, "field 'iv_overlay'", ImageView.class);
 }

 @Override
 public void unbind() {
  // Nothing to release.
 }
}
