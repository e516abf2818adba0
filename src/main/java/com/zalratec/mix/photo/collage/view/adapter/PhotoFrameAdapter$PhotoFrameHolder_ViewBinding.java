/*
 * Fills PhotoFrameHolder.ivFrame with the row's ImageView of id iv_frame; findRequiredViewAsType
 * throws if the view is missing or is not an ImageView, so the row layout must contain it.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class PhotoFrameAdapter$PhotoFrameHolder_ViewBinding implements Unbinder {
 public PhotoFrameAdapter$PhotoFrameHolder_ViewBinding(PhotoFrameAdapter.PhotoFrameHolder holder, View view) {
  holder.ivFrame = Utils.findRequiredViewAsType(view, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
 }

 @Override
 public void unbind() {
  // Nothing to release.
 }
}
