package app.listener;

import app.image.sticker.StickerImage;

/**
 * Sticker canvas events: delete the current sticker, release (deselect) and clear, plus add and
 * remove notices for StickerImage items.
 */
public interface ItemActionListener {
    void onStickerDeleted();

    void onStickerReleased();

    void onClear();

    void onItemAdded(StickerImage item);

    void onItemRemoved(StickerImage item);
}
