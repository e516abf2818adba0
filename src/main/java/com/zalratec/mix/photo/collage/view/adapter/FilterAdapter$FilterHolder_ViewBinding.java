/*
 * Gives the filter cell's holder its ImageView: the view with id iv_filter goes into ivFilter, and
 * unbind clears nothing.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zalratec.mix.photo.collage.R;

import butterknife.internal.Utils;

public class FilterAdapter$FilterHolder_ViewBinding implements Unbinder
{
    @Override
    public void unbind()
    {
    }

    public FilterAdapter$FilterHolder_ViewBinding(FilterAdapter.FilterHolder target, View source)
    {
        // Throws, naming ivFilter, if the cell lacks that ImageView.
        target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    }
}
