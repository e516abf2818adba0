/*
 * Gives the library photo holder its ImageView: the view with id iv_photo goes into iv_photo, and
 * unbind clears nothing.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class LibraryAdapter$LibraryPhotoHolder_ViewBinding implements Unbinder
{
    @Override
    public void unbind()
    {
    }

    public LibraryAdapter$LibraryPhotoHolder_ViewBinding(LibraryAdapter.LibraryPhotoHolder target, View source)
    {
        // Throws, naming iv_photo, if the photo layout lacks that ImageView.
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    }
}
