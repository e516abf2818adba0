/*
 * Lists MoreFrame entries by their imgThumb thumbnails and hands the tapped MoreFrame object to a
 * SubFrameClickListener. Rows are inflated from item_iframe and bound by loading the thumbnail
 * through GlideApp. They are counted from the frames list, which the adapter keeps by reference
 * rather than copying.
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
import com.zalratec.mix.photo.collage.model.MoreFrame;
import com.zalratec.mix.photo.collage.utils.GlideApp;

import java.util.List;

public class SubFrameAdapter extends RecyclerView.Adapter<SubFrameAdapter.SubHolder> {
 public Context context;
 public List<MoreFrame> frames;
 /**
  * Optional; while it is null, taps do nothing.
  */
 public SubFrameClickListener listener;

 public interface SubFrameClickListener {
  void onFrameClick(MoreFrame moreFrame);
 }

 public class SubHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.iv_frame)
  public ImageView ivFrame;

  public SubHolder(View view) {
   super(view);
   ButterKnife.bind(this, view);
  }
 }

 public SubFrameAdapter(Context context, List<MoreFrame> list) {
  this.context = context;
  this.frames = list;
 }

 public void setListener(SubFrameClickListener subFrameClickListener) {
  this.listener = subFrameClickListener;
 }

 @Override
 public void onBindViewHolder(SubHolder subHolder, final int position) {
  GlideApp.with(this.context).load(this.frames.get(position).imgThumb).into(subHolder.ivFrame);
  subHolder.ivFrame.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    if (SubFrameAdapter.this.listener != null) {
     // The element is looked up when the tap happens, not at bind time, so a list changed without
     // rebinding yields whatever element now sits at that index.
     SubFrameAdapter.this.listener.onFrameClick(SubFrameAdapter.this.frames.get(position));
    }
   }
  });
 }

 @Override
 public SubHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
  return new SubHolder(LayoutInflater.from(this.context).inflate(R.layout.item_iframe, viewGroup, false));
 }

 @Override
 public int getItemCount() {
  return this.frames.size();
 }
}
