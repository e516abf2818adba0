/*
 * Draws each color array in TemplateLayouts.GRADIENTS as a rounded, top-to-bottom gradient on a
 * button. A tap hands the gradient's index to an ItemChangeListener, if one is set. The item count
 * is the array length, so every bound position indexes an existing entry.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratec.mix.photo.collage.R;

import app.ads.TemplateLayouts;
import app.listener.ItemChangeListener;

public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.GradientHolder>
{
    private Context context;
    private ItemChangeListener listener;

    public GradientAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public GradientHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gradient, parent, false);
        return new GradientHolder(view);
    }

    @Override
    public void onBindViewHolder(final GradientHolder holder, final int position)
    {
        // The colors of entry position run from the top edge to the bottom edge in array order.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, TemplateLayouts.GRADIENTS[position]);
        // setCornerRadius takes pixels, so the rounding does not scale with screen density.
        gradientDrawable.setCornerRadius(7f);
        // The gradient replaces the button's whole background, along with any pressed-state
        // drawable it had.
        holder.iv_gradient.setBackgroundDrawable(gradientDrawable);

        holder.iv_gradient.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The null check makes taps before setListener do nothing.
                if (listener != null)
                    listener.onItemChanged(position);
            }
        });
    }

    public void setListener(ItemChangeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return TemplateLayouts.GRADIENTS.length;
    }

    public class GradientHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.image_view) Button iv_gradient;

        public GradientHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
