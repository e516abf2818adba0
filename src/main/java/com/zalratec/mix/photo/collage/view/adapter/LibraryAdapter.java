/*
 * Shows a mixed list in which ImageEntry items are photos and every other item is a date header.
 * It picks a layout and a holder for each row from the item's class. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on that split: a header bind casts its item
 * to CharSequence. Tapping a photo animates it and hands the entry's date and path to the
 * PairStringListener.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.utils.GlideApp;
import com.zalratec.mix.photo.collage.utils.GlideRequest;

import java.util.List;

import app.listener.PairStringListener;
import app.model.ImageEntry;

public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The two values only need to differ, since they pass from getItemViewType to
     * onCreateViewHolder.
     */
    private static final int TYPE_DATE = 1;
    private static final int TYPE_PHOTO = 2;

    private Context context;
    private List<Object> items;
    private PairStringListener listener;

    public LibraryAdapter(Context context, List<Object> items)
    {
        this.context = context;
        this.items = items;
    }

    public void setListener(PairStringListener listener)
    {
        this.listener = listener;
    }

    /**
     * True only for String items; any other object that is not an ImageEntry is still shown as a
     * header but returns false here.
     */
    public boolean isDateHeader(int position)
    {
        return items.get(position) instanceof String;
    }

    @Override
    public int getItemViewType(int position)
    {
        Object item = items.get(position);
        // Example: items ["Mon", e1, e2] give the types TYPE_DATE, TYPE_PHOTO, TYPE_PHOTO.
        if (item instanceof ImageEntry)
            return TYPE_PHOTO;
        else return TYPE_DATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_DATE)
        {
            View view = inflater.inflate(R.layout.item_create_date_photo, parent, false);
            return new DatePhotoHolder(view);
        } else
            return new LibraryPhotoHolder(inflater.inflate(R.layout.item_library, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // Chooses by holder class, which matches the view type because onCreateViewHolder maps
        // each type to exactly one holder class.
        if (holder instanceof LibraryPhotoHolder)
        {
            final ImageEntry entry = (ImageEntry) items.get(position);
            final LibraryPhotoHolder photoHolder = (LibraryPhotoHolder) holder;
            GlideRequest<Drawable> request = GlideApp.with(this.context).load(entry.getPath());
            request.placeholder(R.drawable.thumb);
            request.into(photoHolder.iv_photo);
            photoHolder.iv_photo.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    photoHolder.iv_photo.startAnimation(AnimationUtils.loadAnimation(context, R.anim.click_img_animation));
                    // No null check, so setListener must precede taps; the date is passed first,
                    // then the path.
                    listener.onPair(entry.getDate(), entry.getPath());
                }
            });
        } else
        {
            DatePhotoHolder dateHolder = (DatePhotoHolder) holder;
            // A String passes the CharSequence cast; a header item of another non-ImageEntry class
            // would throw ClassCastException here.
            dateHolder.tv_date_photo.setText((CharSequence) items.get(position));
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public class LibraryPhotoHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_photo) ImageView iv_photo;

        public LibraryPhotoHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class DatePhotoHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_date_photo) TextView tv_date_photo;

        public DatePhotoHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
