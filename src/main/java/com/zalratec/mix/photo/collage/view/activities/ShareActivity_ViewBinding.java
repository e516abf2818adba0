package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

import j.b.b;
import j.b.c;

/**
 * Connects ShareActivity's fields and click handlers to views in the layout root. All three click
 * views call viewClick, which then switches on the view id.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  public ShareActivity target;

  public View txtAlbumView;

  public View txtShareView;

  public View txtRateView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each quoted string names the ShareActivity field or method that the view is bound to.
    target.mToolbar = c.b(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ivShare = c.b(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.adView = c.b(source, R.id.adView, "field 'adView'", AdView.class);
    view = c.a(source, R.id.txtAlbum, "method 'viewClick'");
    // A reference to each click view is kept in this binding.
    txtAlbumView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = c.a(source, R.id.txtShare, "method 'viewClick'");
    txtShareView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = c.a(source, R.id.txtRate, "method 'viewClick'");
    txtRateView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.viewClick(clicked);
      }
    });
  }
}
