/*
 * Binds SlideShowActivity's pager and banner into its fields and routes three buttons to three
 * no-argument methods: share to shareImage, set-wallpaper to setWall, and delete to deleteCollage.
 * The button views are kept so unbind can remove their listeners. Every id must exist in the
 * layout under source, or the lookup throws.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SlideShowActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null here marks the bindings as already released.
   */
  public SlideShowActivity target;

  public View txtShareView;

  /**
   * Kept only so unbind can detach its listener, like the other two button fields.
   */
  public View txtSetWallPaperView;

  public View txtDeleteView;

  public SlideShowActivity_ViewBinding(final SlideShowActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.txtShare, "method 'shareImage'");
    txtShareView = view;
    // These handlers take no view argument, so the clicked view is dropped. Debouncing stops a
    // rapid second tap from, for example, opening two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSetWallPaper, "method 'setWall'");
    txtSetWallPaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setWall();
      }
    });
    // The delete button reaches deleteCollage, which only shows a confirmation dialog; the file is
    // removed only when the user confirms.
    view = Utils.findRequiredView(source, R.id.txtDelete, "method 'deleteCollage'");
    txtDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deleteCollage();
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches the click listeners. A second call throws,
   * because target is cleared on the first.
   */
  @Override
  public void unbind() {
    SlideShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.adView = null;

    txtShareView.setOnClickListener(null);
    txtShareView = null;
    txtSetWallPaperView.setOnClickListener(null);
    txtSetWallPaperView = null;
    txtDeleteView.setOnClickListener(null);
    txtDeleteView = null;
  }
}
