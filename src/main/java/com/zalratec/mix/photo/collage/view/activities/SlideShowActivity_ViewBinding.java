package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

import j.b.b;
import j.b.c;

/**
 * Connects SlideShowActivity's pager, banner and three buttons. Each button calls its own
 * no-argument handler, unlike ShareActivity, where a single handler switches on the view id.
 */
public class SlideShowActivity_ViewBinding implements Unbinder {
  public SlideShowActivity target;

  public View txtShareView;

  public View txtSetWallPaperView;

  public View txtDeleteView;

  public SlideShowActivity_ViewBinding(final SlideShowActivity target, View source) {
    this.target = target;

    View view;
    // Fields are bound first, then the click views. Each quoted string names the target member.
    target.mViewPager = c.b(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.adView = c.b(source, R.id.adView, "field 'adView'", AdView.class);
    view = c.a(source, R.id.txtShare, "method 'shareImage'");
    // A reference to each click view is kept in this binding.
    txtShareView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.shareImage();
      }
    });
    view = c.a(source, R.id.txtSetWallPaper, "method 'setWall'");
    txtSetWallPaperView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.setWall();
      }
    });
    view = c.a(source, R.id.txtDelete, "method 'deleteCollage'");
    txtDeleteView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.deleteCollage();
      }
    });
  }
}
