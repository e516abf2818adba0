/*
 * Stores the row's iv_frame ImageView in SubHolder.ivFrame; findRequiredViewAsType throws if the
 * layout lacks it, and unbind has no state to release.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class SubFrameAdapter$SubHolder_ViewBinding implements Unbinder {
 public SubFrameAdapter$SubHolder_ViewBinding(SubFrameAdapter.SubHolder holder, View view) {
  holder.ivFrame = Utils.findRequiredViewAsType(view, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
 }

 @Override
 public void unbind() {
  // Nothing to release.
 }
}
