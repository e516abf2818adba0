package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zalratec.mix.photo.collage.R;

import j.b.c;

/**
 * Sets ivFrame from the view with id iv_frame. unbind does nothing.
 */
public class MoreFrameAdapter$MoreFrameHolder_ViewBinding implements Unbinder
{
    @Override
    public void unbind()
    {

    }

    public MoreFrameAdapter$MoreFrameHolder_ViewBinding(MoreFrameAdapter.MoreFrameHolder target, View source)
    {
        target.ivFrame = c.b(source, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
    }
}
