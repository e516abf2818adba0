/*
 * Shows a growing, paged list of MoreFrame thumbnails, with a spinner row at the end while more
 * are loading. The frames list is shared state, and a null entry in it stands for the spinner row.
 * showLoadingItem appends a null, removeLoadingItem drops the last entry whatever it is, and
 * addFrames appends a page and rebinds every row. removeLoadingItem therefore removes the spinner
 * only while the null is still last, before addFrames appends after it. Tapping a loaded thumbnail
 * hands its position and frame to the listener, if one is set.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.model.MoreFrame;
import com.zalratec.mix.photo.collage.utils.GlideApp;
import com.zalratec.mix.photo.collage.utils.GlideRequest;

import java.util.List;


public class MoreFrameAdapter extends RecyclerView.Adapter
{
    private Context context;
    private OnMoreFrameClickListener listener;
    /**
     * The caller's list, changed in place by addFrames and by the loading-row methods.
     */
    private List<MoreFrame> frames;

    public MoreFrameAdapter(Context context, List<MoreFrame> frames)
    {
        this.context = context;
        this.frames = frames;
    }

    public void setListener(OnMoreFrameClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Type 0 is a frame and type 1 the loading row; getItemViewType returns only these two, so
        // the default case is never reached.
        switch (viewType)
        {
            case 0:
                return new MoreFrameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_frame, parent, false));
            case 1:
                return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    // A null entry marks the loading row
    @Override
    public int getItemViewType(int position)
    {
        return frames.get(position) == null ? 1 : 0;
    }

    public void addFrames(List<MoreFrame> frames)
    {
        // The parameter shadows the field, so this.frames is the list that grows;
        // notifyDataSetChanged then rebinds every row.
        this.frames.addAll(frames);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final MoreFrame frame = frames.get(position);
        // Loading rows hold null and get a LoadingHolder, so nothing is bound for them.
        if (frame != null && holder instanceof MoreFrameHolder)
        {
            GlideRequest<Drawable> request = GlideApp.with(this.context).load(frame.imgThumb);
            // A solid color fills the cell until the thumbnail arrives.
            request.placeholder(new ColorDrawable(Color.parseColor("#424242")));
            // RESOURCE keeps only the decoded, transformed thumbnail in the disk cache, not the
            // downloaded original.
            request.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            MoreFrameHolder frameHolder = (MoreFrameHolder) holder;
            request.into(frameHolder.ivFrame);

            frameHolder.ivFrame.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                        listener.onMoreFrameClick(position, frame);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return frames.size();
    }

    public void showLoadingItem()
    {
        // new Handler() uses the calling thread's Looper, so the caller needs one. Posting moves
        // the insert out of the current call, for example a scroll callback, where RecyclerView
        // rejects adapter changes.
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                frames.add(null);
                // Example: with 10 frames the null becomes index 10, and row 10 is reported as
                // inserted.
                notifyItemInserted(frames.size() - 1);
            }
        });
    }

    public void removeLoadingItem()
    {
        try
        {
            // Example: with 11 entries, the spinner's null at index 10 is removed; after that the
            // size is 10, which is the old last index that notifyItemRemoved needs.
            frames.remove(frames.size() - 1);
            notifyItemRemoved(frames.size());
        } catch (ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
    }

    public interface OnMoreFrameClickListener
    {
        void onMoreFrameClick(int position, MoreFrame frame);
    }

    /**
     * Its layout needs no binding, so the holder stores no fields.
     */
    public class LoadingHolder extends RecyclerView.ViewHolder
    {
        public LoadingHolder(View itemView)
        {
            super(itemView);
        }
    }

    public class MoreFrameHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_frame) ImageView ivFrame;

        public MoreFrameHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
