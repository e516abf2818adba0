/*
 * Displays a list of strings as Glide-loaded images and announces taps on a row's fl_main
 * container by posting the row index to the default EventBus. removeItem deletes an entry and
 * refreshes every row. That refresh also rebinds the click handlers, so their captured indices
 * match the shortened list.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalratec.mix.photo.collage.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubListAdapter extends RecyclerView.Adapter<SubListAdapter.SubHolder> {
 public Context context;
 public List<String> items;

 public class SubHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.fl_main)
  public FrameLayout fl_main;
  @BindView(R.id.ivDisplay)
  public ImageView iv_display;

  public SubHolder(View view) {
   super(view);
   ButterKnife.bind(this, view);
  }
 }

 public SubListAdapter(Context context, List<String> list) {
  this.context = context;
  this.items = list;
 }

 @Override
 public void onBindViewHolder(SubHolder subHolder, int i) {
  Glide.with(this.context).load(this.items.get(i)).into(subHolder.iv_display);
  subHolder.fl_main.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    // Subscribers see only an Integer, with nothing marking which adapter posted it.
    EventBus.getDefault().post(new Integer(i));
   }
  });
 }

 public void removeItem(int i) {
  // Removal is by index: removing index 1 from [a, b, c] leaves [a, c], and c's row is then
  // rebound with index 1.
  this.items.remove(i);
  notifyDataSetChanged();
 }

 @Override
 public SubHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
  return new SubHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sub_list, viewGroup, false));
 }

 @Override
 public int getItemCount() {
  return this.items.size();
 }
}
