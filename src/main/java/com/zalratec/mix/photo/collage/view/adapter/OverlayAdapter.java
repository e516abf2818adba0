/*
 * Shows the fixed set of overlay images from TemplateLayouts.overlays as a RecyclerView list and
 * reports taps through the default EventBus instead of a listener. onCreateViewHolder inflates
 * item_overlay rows, and onBindViewHolder sets the resource for the row's index and attaches a
 * click handler. getItemCount reads the same array, so every bound index is in range.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratec.mix.photo.collage.R;

import app.ads.TemplateLayouts;

import org.greenrobot.eventbus.EventBus;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayoutHolder> {
 public Context context;

 public class OverlayoutHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.iv_overlay)
  public ImageView iv_overlay;

  public OverlayoutHolder(View view) {
   super(view);
   ButterKnife.bind(this, view);
  }
 }

 public OverlayAdapter(Context context) {
  this.context = context;
 }

 @Override
 public void onBindViewHolder(OverlayoutHolder overlayoutHolder, int i) {
  overlayoutHolder.iv_overlay.setImageResource(TemplateLayouts.overlays[i]);
  overlayoutHolder.iv_overlay.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    // Subscribers match on the Integer type, so they receive this index alongside any other
    // Integer posted to the default bus.
    EventBus.getDefault().post(Integer.valueOf(i));
   }
  });
 }

 @Override
 public OverlayoutHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
  return new OverlayoutHolder(LayoutInflater.from(this.context).inflate(R.layout.item_overlay, viewGroup, false));
 }

 @Override
 public int getItemCount() {
  return TemplateLayouts.overlays.length;
 }
}
