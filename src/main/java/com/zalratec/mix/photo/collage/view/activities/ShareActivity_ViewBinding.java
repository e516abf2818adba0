/*
 * Connects ShareActivity's layout to its fields and its click handler. The constructor looks up
 * three views into the activity's fields and wires three buttons to viewClick, keeping those
 * buttons so unbind can detach them. The layout must already exist under source when the
 * constructor runs, and unbind may run only once.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a null here is how a repeated unbind is
   * detected.
   */
  public ShareActivity target;

  /**
   * This and the next two views are kept only so unbind can remove their listeners.
   */
  public View txtAlbumView;

  public View txtShareView;

  public View txtRateView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has an incompatible type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.txtAlbum, "method 'viewClick'");
    txtAlbumView = view;
    // DebouncingOnClickListener ignores further debounced clicks until a reset posted to the main
    // thread runs, so a fast double tap does not call viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtShare, "method 'viewClick'");
    txtShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // All three buttons go to the same viewClick, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.txtRate, "method 'viewClick'");
    txtRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches the click listeners. A second call throws,
   * because target is cleared on the first.
   */
  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ivShare = null;
    target.adView = null;

    txtAlbumView.setOnClickListener(null);
    txtAlbumView = null;
    txtShareView.setOnClickListener(null);
    txtShareView = null;
    txtRateView.setOnClickListener(null);
    txtRateView = null;
  }
}
