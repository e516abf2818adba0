/*
 * Gives the gradient cell's holder its button: the view with id image_view, typed as Button, goes
 * into iv_gradient, and unbind clears nothing.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.zalratec.mix.photo.collage.R;

import butterknife.internal.Utils;

public class GradientAdapter$GradientHolder_ViewBinding implements Unbinder
{
    @Override
    public void unbind()
    {
    }

    public GradientAdapter$GradientHolder_ViewBinding(GradientAdapter.GradientHolder target, View source)
    {
        // Throws, naming iv_gradient, if the view is missing or is not a Button.
        target.iv_gradient = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'iv_gradient'", Button.class);
    }
}
