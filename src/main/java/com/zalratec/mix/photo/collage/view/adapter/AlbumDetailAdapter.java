/*
 * Loads each image path string into a grid cell with Glide and plays an entry animation that
 * depends on the bind order. lastPosition is the state shared between binds: it records the
 * position bound last, so the next bind can tell which way the list is scrolling. Taps reach the
 * rest of the app only through EventBus, so the chosen path arrives only at subscribers of String
 * events.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.utils.GlideApp;
import com.zalratec.mix.photo.collage.utils.GlideRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A grid of image paths shown as 200x200 center-cropped thumbnails. A tap animates the image and
 * posts its path on the default EventBus.
 */
public class AlbumDetailAdapter extends RecyclerView.Adapter<AlbumDetailAdapter.AlbumDetailHolder>
{

    private Context context;
    private List<String> items;
    /**
     * Position of the most recent bind, used only to pick the entry animation.
     */
    private int lastPosition;

    public AlbumDetailAdapter(Context context, List<String> items)
    {
        this.context = context;
        this.items = items;
        // Starting at -1 makes the first bind, at position 0, count as moving down the list.
        lastPosition = -1;
    }

    @Override
    public AlbumDetailHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_detail, parent, false);
        AlbumDetailHolder holder = new AlbumDetailHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final AlbumDetailHolder holder, final int position)
    {
        // The path string is handed to Glide as it is, whether it is a file path or a URI string.
        GlideRequest<Drawable> request = GlideApp.with(context).load(items.get(position));
        request.centerCrop();
        request.override(200,200);
        request.placeholder(R.drawable.thumb);
        request.into(holder.ivDetail);
        holder.ivDetail.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Plays the tap feedback on the image alone, while the entry animations run on the
                // whole cell.
                holder.ivDetail.startAnimation(AnimationUtils.loadAnimation(context, R.anim.click_img_animation));
                // Reads the list at tap time using the position captured at bind time, so it posts
                // whatever path sits at that index then.
                EventBus.getDefault().post(items.get(position));

            }
        });

        // Items scrolling in from below slide up, the others slide down
        if (position > lastPosition) {
            // Example: binding 5 right after 4 slides the cell up from the bottom; scrolling back
            // and binding 3 after 5 takes the other branch.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            holder.itemView.startAnimation(animation);
            // Both branches store the position, so each comparison is against the bind just before
            // it.
            lastPosition = position;
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }

    }

    public int getItemCount()
    {
        return items.size();
    }

    public class AlbumDetailHolder extends RecyclerView.ViewHolder
    {
        /**
         * The same image_view id that the binding class looks up.
         */
        @BindView(R.id.image_view) ImageView ivDetail;

        public AlbumDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
