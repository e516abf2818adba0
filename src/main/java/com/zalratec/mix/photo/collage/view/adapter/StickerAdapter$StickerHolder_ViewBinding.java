/*
 * Assigns the row's ImageView of id ivSticker to StickerHolder.ivSticker; findRequiredViewAsType
 * throws when that view is absent or of another type, and unbind has nothing to clear.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.mix.photo.collage.R;

public class StickerAdapter$StickerHolder_ViewBinding implements Unbinder {
 public StickerAdapter$StickerHolder_ViewBinding(StickerAdapter.StickerHolder holder, View view) {
  holder.ivSticker = Utils.findRequiredViewAsType(view, R.id.ivSticker, "field 'ivSticker'", ImageView.class);
 }

 @Override
 public void unbind() {
  // Nothing to release.
 }
}
