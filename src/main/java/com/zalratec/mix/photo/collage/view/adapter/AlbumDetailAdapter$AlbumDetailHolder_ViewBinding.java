/*
 * Gives the detail cell's holder its ImageView: the view with id image_view goes into ivDetail,
 * and unbind clears nothing.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class AlbumDetailAdapter$AlbumDetailHolder_ViewBinding implements Unbinder
{
    @Override
    public void unbind()
    {
    }

    public AlbumDetailAdapter$AlbumDetailHolder_ViewBinding(AlbumDetailAdapter.AlbumDetailHolder target, View source)
    {
        // Throws, naming ivDetail, if the cell has no ImageView with that id.
        target.ivDetail = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'ivDetail'", ImageView.class);
    }
}
