/*
 * Lists PhotoFrame items as thumbnails and reports taps to an optional PhotoFrameClickListener.
 * Each bound row loads the frame's resource id through the app's GlideApp wrapper and sets a click
 * handler that passes the row position and the frame's type. The listener may be set at any time
 * through setListener, and taps are ignored until then.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.model.PhotoFrame;
import com.zalratec.mix.photo.collage.utils.GlideApp;
import com.zalratec.mix.photo.collage.utils.GlideRequest;

import java.util.List;

public class PhotoFrameAdapter extends RecyclerView.Adapter<PhotoFrameAdapter.PhotoFrameHolder> {
 public Context context;
 public List<PhotoFrame> frames;
 public PhotoFrameClickListener listener;

 /**
  * Receives the tapped row's adapter position together with the PhotoFrame's getType() value
  * captured when that row was bound.
  */
 public interface PhotoFrameClickListener {
  void onFrameClick(int position, int type);
 }

 public PhotoFrameAdapter(Context context, List<PhotoFrame> list) {
  this.context = context;
  this.frames = list;
 }

 public void setListener(PhotoFrameClickListener photoFrameClickListener) {
  this.listener = photoFrameClickListener;
 }

 public class PhotoFrameHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.iv_frame)
  public ImageView ivFrame;

  public PhotoFrameHolder(View view) {
   super(view);
   ButterKnife.bind(this, view);
  }
 }

 @Override
 public void onBindViewHolder(PhotoFrameHolder photoFrameHolder, final int position) {
  final PhotoFrame photoFrame = this.frames.get(position);
  GlideRequest<Drawable> request = GlideApp.with(this.context).load(Integer.valueOf(photoFrame.getResourceId()));
  // The cache option is set on the request before into(), which is the call that starts the load
  // into ivFrame.
  request.diskCacheStrategy(DiskCacheStrategy.ALL);
  request.into(photoFrameHolder.ivFrame);
  photoFrameHolder.ivFrame.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    if (PhotoFrameAdapter.this.listener != null) {
     PhotoFrameAdapter.this.listener.onFrameClick(position, photoFrame.getType());
    }
   }
  });
 }

 @Override
 public PhotoFrameHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
  // Inflates from the parent's context rather than the stored field, so the row takes the
  // RecyclerView's theme.
  return new PhotoFrameHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo_frame, viewGroup, false));
 }

 @Override
 public int getItemCount() {
  return this.frames.size();
 }
}
