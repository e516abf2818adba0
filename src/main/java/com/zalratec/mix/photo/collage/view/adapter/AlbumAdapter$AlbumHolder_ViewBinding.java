/*
 * Gives an album row's holder its views: the constructor looks each one up by id in the row and
 * stores it in the holder's field, and unbind clears nothing.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class AlbumAdapter$AlbumHolder_ViewBinding implements Unbinder
{
    @Override
    public void unbind()
    {
    }

    public AlbumAdapter$AlbumHolder_ViewBinding(AlbumAdapter.AlbumHolder target, View source)
    {
        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the quoted field in the error.
        target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
        target.tv_album_name = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tv_album_name'", TextView.class);
    }
}
