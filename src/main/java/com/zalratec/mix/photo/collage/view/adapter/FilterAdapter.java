/*
 * Shows one icon for each entry of TemplateLayouts.FILTER_ICONS, in array order. A tap hands the
 * icon's index to a ProgressListener. The item count is the array length, so that array alone
 * decides which filters appear.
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
import app.listener.ProgressListener;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder>
{
    private Context context;
    /**
     * Receives the index of the tapped filter as the argument of onProgress.
     */
    private ProgressListener filterListener;

    public FilterAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position)
    {
        // position indexes the icon array directly, which is always in range because getItemCount
        // returns its length; position 3 shows FILTER_ICONS[3].
        holder.ivFilter.setImageResource( TemplateLayouts.FILTER_ICONS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No null check, so setListener must be called before the first tap.
                filterListener.onProgress(position);
            }
        });
    }

    public void setListener(ProgressListener listener)
    {
        filterListener = listener;
    }

    @Override
    public int getItemCount()
    {
        return TemplateLayouts.FILTER_ICONS.length;
    }

    public class FilterHolder extends RecyclerView.ViewHolder
    {
        /**
         * Hides ViewHolder.itemView but is set to the same view.
         */
        View itemView;
        @BindView(R.id.iv_filter) ImageView ivFilter;

        public FilterHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
