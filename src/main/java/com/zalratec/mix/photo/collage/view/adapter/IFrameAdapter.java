/*
 * Shows a list of PhotoFrame entries, using Glide to load each frame's drawable resource id into a
 * cell. A tap hands the row's position to an OnFrameClickListener. The click handler reads
 * getAdapterPosition at tap time, not the bind-time position, so the index it reports reflects the
 * adapter's current data.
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
import com.zalratec.mix.photo.collage.model.PhotoFrame;

import java.util.List;

public class IFrameAdapter extends RecyclerView.Adapter<IFrameAdapter.IFrameHolder>
{
    private Context context;
    private List<PhotoFrame> frames;
    private OnFrameClickListener listener;

    public IFrameAdapter(Context context, List<PhotoFrame> frames)
    {
        this.context = context;
        // The caller's list itself; its size is the item count.
        this.frames = frames;
    }

    public void setListener(OnFrameClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public IFrameHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_iframe, parent, false);
        return new IFrameHolder(view);
    }

    @Override
    public void onBindViewHolder(final IFrameHolder holder, int position)
    {
        // Boxing the id selects Glide's load(Integer) overload, which treats the number as an
        // Android resource id.
        Glide.with(context).load(Integer.valueOf(frames.get(position).getResourceId())).into(holder.ivFrame);
        holder.ivFrame.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                    listener.onFrameClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return frames.size();
    }

    public interface OnFrameClickListener
    {
        void onFrameClick(int position);
    }

    public class IFrameHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_frame) ImageView ivFrame;

        public IFrameHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
