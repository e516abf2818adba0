/*
 * Gives the downloadable frame cell's holder its ImageView: the view with id iv_frame goes into
 * ivFrame, and unbind clears nothing.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class MoreFrameAdapter$MoreFrameHolder_ViewBinding implements Unbinder
{
    @Override
    public void unbind()
    {

    }

    public MoreFrameAdapter$MoreFrameHolder_ViewBinding(MoreFrameAdapter.MoreFrameHolder target, View source)
    {
        // Throws, naming ivFrame, if item_photo_frame lacks that ImageView.
        target.ivFrame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
    }
}
