/*
 * A view that draws one frame bitmap stretched to frameWidth x frameHeight from its top-left
 * corner. The caller sets the size fields and then calls setFrame, which swaps in the new bitmap
 * and redraws; clear recycles the bitmap the view holds.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.collage.core.base.resource.model.CollageTemplate;

/**
 * Draws a decorative frame's artwork over the collage, stretched to frameWidth x frameHeight
 * from the top-left corner. A frameWidth of 0 draws nothing.
 */
public class FramesViewProcess extends View {

    /**
     * Set by the caller; a value of 0 or below stops drawing even when a bitmap is loaded.
     */
    public int frameWidth;
    public int frameHeight;

    private Bitmap frameBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public FramesViewProcess(Context context) {
        super(context);
    }

    public FramesViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the frame's artwork in place of the current one; null removes the frame.
     */
    public void setFrame(CollageTemplate frame) {
        // The old bitmap is recycled first, so it is freed whether the new frame is null or not.
        clear();
        if (frame != null) {
            frameBitmap = frame.decodeBitmap(getContext());
        }
        invalidate();
    }

    /**
     * Recycles the artwork.
     */
    public void clear() {
        if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap is skipped, because drawing it would throw.
        if (frameWidth > 0 && frameBitmap != null && !frameBitmap.isRecycled()) {
            // A null source rectangle means the whole bitmap; it is stretched to the target
            // rectangle with no regard to its aspect ratio.
            canvas.drawBitmap(frameBitmap, null, new Rect(0, 0, frameWidth, frameHeight), paint);
        }
    }
}
