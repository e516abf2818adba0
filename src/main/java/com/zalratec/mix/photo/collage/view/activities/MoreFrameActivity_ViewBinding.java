/*
 * Wires MoreFrameActivity's five view fields to views looked up by id in the source view and
 * clears them again on unbind. Each lookup requires a view of the stated type, so a layout that
 * lacks one of these ids, or holds a different type there, fails in the constructor. unbind works
 * once: it drops the target reference first, so a second call throws IllegalStateException.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

public class MoreFrameActivity_ViewBinding implements Unbinder {
  public MoreFrameActivity target;

  public MoreFrameActivity_ViewBinding(MoreFrameActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rvFrame = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvFrame'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mLoading'", ProgressBar.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNoData'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    MoreFrameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rvFrame = null;
    target.mLoading = null;
    target.txtNoData = null;
    target.adView = null;
  }
}
