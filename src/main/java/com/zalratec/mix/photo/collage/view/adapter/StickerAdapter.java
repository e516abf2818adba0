/*
 * Shows sticker images stored in the APK assets and notifies a StickerClickListener of the tapped
 * position. The adapter holds the file names and a folder prefix. onBindViewHolder joins them into
 * an android_asset URI for Glide and installs a click handler, and getItemCount follows the name
 * list.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalratec.mix.photo.collage.R;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
 public String assetFolder;
 public Context context;
 public StickerClickListener listener;
 public List<String> stickers;

 public interface StickerClickListener {
  void onStickerClick(int position);
 }

 public StickerAdapter(Context context, List<String> list, String assetFolder) {
  this.context = context;
  this.stickers = list;
  this.assetFolder = assetFolder;
 }

 public void setListener(StickerClickListener stickerClickListener) {
  this.listener = stickerClickListener;
 }

 public class StickerHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.ivSticker)
  public ImageView ivSticker;

  public StickerHolder(View view) {
   super(view);
   ButterKnife.bind(this, view);
  }
 }

 @Override
 public void onBindViewHolder(StickerHolder stickerHolder, final int i) {
  StringBuilder sb = new StringBuilder();
  sb.append("file:///android_asset/");
  sb.append(this.assetFolder);
  sb.append(this.stickers.get(i));
  Glide.with(this.context).load(Uri.parse(sb.toString())).into(stickerHolder.ivSticker);
  stickerHolder.ivSticker.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    // Taps before setListener is called, or after the listener is set to null, are ignored; the
    // index is the one captured when the row was bound.
    if (StickerAdapter.this.listener != null) {
     StickerAdapter.this.listener.onStickerClick(i);
    }
   }
  });
 }

 @Override
 public StickerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
  return new StickerHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sticker, viewGroup, false));
 }

 @Override
 public int getItemCount() {
  return this.stickers.size();
 }
}
