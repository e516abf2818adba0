/*
 * Shows an array of template resource ids as images and reports the tapped index through a
 * PositionListener. The array is kept by reference and sets the item count. onBindViewHolder loads
 * each id with Glide and attaches a click handler, and rows come from item_template_3d.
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

import com.bumptech.glide.Glide;
import com.zalratec.mix.photo.collage.R;

import app.listener.PositionListener;

public class TemplateAdapter3D extends RecyclerView.Adapter<TemplateAdapter3D.TemplateHolder> {
 public Context context;
 public PositionListener listener;
 public int[] templateIds;

 public static class TemplateHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.iv_template_3d)
  public ImageView ivTemplate;

  public TemplateHolder(View view) {
   super(view);
   ButterKnife.bind(this, view);
  }
 }

 public TemplateAdapter3D(Context context, int[] templateIds) {
  this.context = context;
  this.templateIds = templateIds;
 }

 public void setListener(PositionListener positionListener) {
  this.listener = positionListener;
 }

 @Override
 public void onBindViewHolder(TemplateHolder templateHolder, final int i) {
  // The int id is boxed to Integer so Glide treats it as a resource id model.
  Glide.with(this.context).load(Integer.valueOf(this.templateIds[i])).into(templateHolder.ivTemplate);
  templateHolder.ivTemplate.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    // Unlike the other adapters, this call has no null check, so setListener must run before any
    // row can be tapped.
    TemplateAdapter3D.this.listener.onPosition(i);
   }
  });
 }

 @Override
 public TemplateHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
  return new TemplateHolder(LayoutInflater.from(this.context).inflate(R.layout.item_template_3d, viewGroup, false));
 }

 @Override
 public int getItemCount() {
  return this.templateIds.length;
 }
}
