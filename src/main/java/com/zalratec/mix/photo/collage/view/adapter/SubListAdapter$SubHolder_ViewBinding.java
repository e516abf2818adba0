/*
 * Wires SubListAdapter.SubHolder to its row: the ImageView with id ivDisplay goes to iv_display
 * and the FrameLayout with id fl_main goes to fl_main. Each lookup throws if the view is missing
 * or has another type.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class SubListAdapter$SubHolder_ViewBinding implements Unbinder {
 public SubListAdapter$SubHolder_ViewBinding(SubListAdapter.SubHolder subHolder, View view) {
  subHolder.iv_display = Utils.findRequiredViewAsType(view, R.id.ivDisplay, "field 'iv_display'", ImageView.class);
  subHolder.fl_main = Utils.findRequiredViewAsType(view, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
 }

 @Override
 public void unbind() {
  // Nothing to release.
 }
}
