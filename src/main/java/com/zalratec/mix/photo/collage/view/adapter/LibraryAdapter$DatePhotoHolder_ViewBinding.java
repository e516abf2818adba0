/*
 * Gives the date header holder its TextView: the view with id tv_date_photo goes into
 * tv_date_photo, and unbind clears nothing.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class LibraryAdapter$DatePhotoHolder_ViewBinding implements Unbinder
{
    @Override
    public void unbind()
    {
    }

    public LibraryAdapter$DatePhotoHolder_ViewBinding(LibraryAdapter.DatePhotoHolder target, View source)
    {
        // Throws, naming tv_date_photo, if the header layout lacks that TextView.
        target.tv_date_photo = Utils.findRequiredViewAsType(source, R.id.tv_date_photo, "field 'tv_date_photo'", TextView.class);
    }
}
