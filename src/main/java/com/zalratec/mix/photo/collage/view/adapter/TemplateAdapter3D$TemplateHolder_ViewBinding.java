/*
 * Puts the row's ImageView with id iv_template_3d into TemplateHolder.ivTemplate;
 * findRequiredViewAsType throws if that id is missing or is not an ImageView, and unbind leaves
 * nothing to clear.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class TemplateAdapter3D$TemplateHolder_ViewBinding implements Unbinder {
 public TemplateAdapter3D$TemplateHolder_ViewBinding(TemplateAdapter3D.TemplateHolder templateHolder, View view) {
  templateHolder.ivTemplate = Utils.findRequiredViewAsType(view, R.id.iv_template_3d, "field 'ivTemplate'", ImageView.class);
 }

 @Override
 public void unbind() {
  // Nothing to release.
 }
}
