/*
 * Connects MultiPickerActivity's seven view fields to views found by id in the source view and
 * routes two clicks to it: fl_back_album calls backAlbum and tv_start calls startWork. Every
 * lookup is required, so a layout that lacks any of these ids, or holds a view of another type for
 * a field, fails in the constructor. The two clickable views are kept in fields so unbind can
 * detach their listeners after clearing the activity's fields. unbind clears target first, so
 * calling it a second time throws IllegalStateException.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class MultiPickerActivity_ViewBinding implements Unbinder {
  public MultiPickerActivity target;

  public View backAlbumView;

  public View startWorkView;

  public MultiPickerActivity_ViewBinding(final MultiPickerActivity target, View source) {
    this.target = target;

    target.mRecyclerViewAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecyclerViewAlbum'", RecyclerView.class);
    target.mRecyclerViewAlbumDetail = Utils.findRequiredViewAsType(source, R.id.rv_album_detail, "field 'mRecyclerViewAlbumDetail'", RecyclerView.class);
    target.mRvListPicker = Utils.findRequiredViewAsType(source, R.id.rv_list_picker, "field 'mRvListPicker'", RecyclerView.class);
    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
    target.mTvPicker = Utils.findRequiredViewAsType(source, R.id.tv_photo_selected, "field 'mTvPicker'", TextView.class);
    target.mTvMaxSelected = Utils.findRequiredViewAsType(source, R.id.tv_max_selected, "field 'mTvMaxSelected'", TextView.class);
    target.nativeBanner = Utils.findRequiredViewAsType(source, R.id.native_banner, "field 'nativeBanner'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_back_album, "method 'backAlbum'");
    backAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'startWork'");
    startWorkView = view;
    // The debouncing listener ignores repeat clicks that arrive before it is re-enabled after the
    // first one, so a quick double tap on start runs startWork once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWork();
      }
    });
  }

  @Override
  public void unbind() {
    MultiPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewAlbum = null;
    target.mRecyclerViewAlbumDetail = null;
    target.mRvListPicker = null;
    target.mTvAlbumName = null;
    target.mTvPicker = null;
    target.mTvMaxSelected = null;
    target.nativeBanner = null;

    // Listeners are detached so these views no longer call into the activity after unbind.
    backAlbumView.setOnClickListener(null);
    backAlbumView = null;
    startWorkView.setOnClickListener(null);
    startWorkView = null;
  }
}
