package app.listener;

import app.image.sticker.StickerImage;

/**
 * Start, stop and clear events, plus add and remove notices for StickerImage items.
 */
public interface ItemActionListener {
    void onStart();

    void onStop();

    void onClear();

    void onItemAdded(StickerImage item);

    void onItemRemoved(StickerImage item);
}
