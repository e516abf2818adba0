/*
 * Holds a single StickerImage, built from a bitmap in setBitmap, in a full-size view of its own.
 * It is placed centred once the view has a size. Edit mode is set by the host through setInEdit,
 * which makes the sticker the selection so its controls show. The touch hooks send selection and
 * delete to the OperationListener and leave the selection alone, so dragging and transforming
 * still work through the base class.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.image.sticker.StickerImage;

/**
 * One editable bitmap sticker, a full-size view of its own. It is first shown centred, its
 * longer side half the view's shorter side; the user drags it, and scales and turns it with the
 * handle. Border, delete control and handle show only while in edit. A finger on the sticker
 * reports onSelect and onRefresh, the delete control reports onDelete; the host decides edit
 * mode and z-order. Touches that miss the sticker pass through.
 */
public class StickerViewEdit extends StickerCanvasView {
    public OperationListener operationListener;

    /**
     * What the host does for one sticker view.
     */
    public interface OperationListener {
        /**
         * The delete control was touched.
         */
        void onDelete();

        /**
         * The sticker was touched; the host may re-add the view to draw it above the others.
         */
        void onRefresh(StickerViewEdit stickerViewEdit);

        /**
         * The sticker was touched; the host may put it in edit.
         */
        void onSelect(StickerViewEdit stickerViewEdit);
    }

    public StickerViewEdit(Context context) {
        super(context);
        // Paints must exist before the first draw.
        setup();
    }

    public void setBitmap(Bitmap bitmap) {
        // Drops any earlier sticker and reports onClear to a callback, if one is set.
        reset();
        StickerImage sticker = new StickerImage(Math.max(bitmap.getWidth(), bitmap.getHeight()));
        sticker.setBitmap(bitmap);
        addSticker(sticker, new Matrix(), new Matrix(), new Matrix());
        // If the view is already laid out it is placed now; otherwise onSizeChanged places it.
        if (getWidth() > 0) {
            place(getWidth(), getHeight());
        }
    }

    public void setInEdit(boolean inEdit) {
        // The single sticker is entry 0; edit mode just makes it current so its border and
        // controls draw.
        current = inEdit && !stickers.isEmpty() ? stickers.get(0) : null;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size places the sticker; later ones keep where the user put it.
        if (oldw == 0 && !stickers.isEmpty()) {
            place(w, h);
        }
    }

    private void place(int w, int h) {
        StickerImage sticker = stickers.get(0);
        // Worked example: in a 1080×1920 view a 400×200 sticker gets scale 540/400 = 1.35, so it
        // becomes 540×270 and is shifted to (270, 825).
        float scale = Math.min(w, h) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - sticker.getWidth() * scale) / 2f, (h - sticker.getHeight() * scale) / 2f);
    }

    @Override
    protected void onStickerTouched(StickerImage sticker) {
        // Unlike the base class it does not set current, so entering edit mode stays with the
        // host.
        if (operationListener != null) {
            operationListener.onSelect(this);
            operationListener.onRefresh(this);
        }
    }

    @Override
    protected void onDeleteTouched() {
        // Does not call removeCurrentSticker; the host removes the whole view.
        if (operationListener != null) {
            operationListener.onDelete();
        }
    }

    @Override
    protected void onTouchMissed() {
        // edit mode stays as the host set it
    }
}
