/*
 * Draws a list of StickerImages and lets a finger select, drag, scale, turn or delete them. A down
 * on the selected sticker's delete control or handle wins over any sticker under it. Otherwise the
 * topmost sticker under the finger is hit, searched from the end of the list. Moves then change
 * the touched sticker's own matrix, by a delta in drag mode or about its centre in transform mode,
 * until up or cancel. Subclasses change what selection, deleting and a miss do by overriding the
 * three protected hooks.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalratec.mix.photo.collage.R;

import java.util.ArrayList;
import java.util.List;

import app.image.sticker.StickerImage;
import app.listener.ItemActionListener;

/**
 * Transparent layer over a picture that draws its StickerImages in the order added. A finger on
 * a sticker selects and drags it; the selected one shows a border, a delete control (top-left)
 * and a scale/rotate handle (bottom-right). A sticker whose borderVisible is set is outlined in
 * the mark colour. Touches that miss every sticker and control are not
 * consumed, so they reach the views below. Events go to the ItemActionListener; on a delete the
 * listener removes the sticker with removeCurrentSticker(). Call setup() once before use.
 */
public class StickerCanvasView extends View {
    /**
     * NONE between gestures; DRAG moves the touched sticker by the finger's delta; TRANSFORM
     * scales and turns it about its centre.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_TRANSFORM = 2;

    /**
     * List order is drawing order, so the last entry is drawn on top and is hit first.
     */
    public List<StickerImage> stickers = new ArrayList<>();
    /**
     * The selected sticker, or null.
     */
    public StickerImage current;
    /**
     * The sticker the running gesture moves.
     */
    public StickerImage touched;
    public ItemActionListener callback;
    public Paint borderPaint;
    public Paint deletePaint;
    public Paint handlePaint;
    public Paint markPaint;
    /**
     * Serves as the drawn radius of both controls, their hit radius and the smallest finger
     * distance from the centre that a transform accepts.
     */
    public float controlRadius;
    private int mode = MODE_NONE;
    /**
     * Last accepted finger position; each move works from its delta.
     */
    private float lastX;
    private float lastY;

    public StickerCanvasView(Context context) {
        super(context);
    }

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Prepares the paints and the control size.
     */
    public void setup() {
        Resources res = getResources();
        // Until this runs the paints are null, so it must come before the first draw or touch.
        controlRadius = res.getDimension(R.dimen.sticker_control_radius);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(res.getDimension(R.dimen.sticker_border_width));
        borderPaint.setColor(res.getColor(R.color.sticker_border));
        deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deletePaint.setColor(res.getColor(R.color.sticker_delete));
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(res.getColor(R.color.sticker_handle));
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(res.getDimension(R.dimen.sticker_border_width));
        markPaint.setColor(res.getColor(R.color.sticker_mark));
    }

    /**
     * Drops every sticker and the selection, then reports onClear.
     */
    public void reset() {
        stickers.clear();
        current = null;
        touched = null;
        mode = MODE_NONE;
        invalidate();
        if (callback != null) {
            callback.onClear();
        }
    }

    public void setStickerCallBack(ItemActionListener callback) {
        this.callback = callback;
    }

    /**
     * Adds a sticker on top of the others. Its box is placed by matrix, then scale, then
     * translate. refresh() then selects it.
     */
    public void addSticker(StickerImage sticker, Matrix matrix, Matrix translate, Matrix scale) {
        // The placement is written into the matrix getMatrix returns, the same one the gestures
        // post to. Nothing is selected or redrawn until refresh.
        Matrix placement = sticker.getMatrix();
        placement.set(matrix);
        placement.postConcat(scale);
        placement.postConcat(translate);
        stickers.add(sticker);
    }

    /**
     * Selects the topmost sticker, reports it with onItemAdded and redraws.
     */
    public void refresh() {
        if (!stickers.isEmpty()) {
            // The most recently added sticker becomes the selection.
            current = stickers.get(stickers.size() - 1);
            if (callback != null) {
                callback.onItemAdded(current);
            }
        }
        invalidate();
    }

    /**
     * Takes the selected sticker off the canvas.
     */
    public void removeCurrentSticker() {
        stickers.remove(current);
        // Clears touched as well, so a gesture still running stops moving a sticker that is no
        // longer drawn.
        if (touched == current) {
            touched = null;
        }
        current = null;
        invalidate();
    }

    /**
     * Drops the selection; if there was one, reports onStickerReleased.
     */
    public void clearSelection() {
        if (current != null) {
            current = null;
            invalidate();
            if (callback != null) {
                callback.onStickerReleased();
            }
        }
    }

    /**
     * Drops every sticker and the listener; the bitmaps stay with their owners.
     */
    public void release() {
        stickers.clear();
        current = null;
        touched = null;
        callback = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerImage sticker : stickers) {
            sticker.draw(canvas);
            if (sticker.borderVisible) {
                canvas.drawPath(outline(sticker.getCorners()), markPaint);
            }
        }
        if (current != null) {
            // Corners come as x, y pairs; the delete control sits on the first pair and the handle
            // on the third, opposite one.
            float[] c = current.getCorners();
            canvas.drawPath(outline(c), borderPaint);
            // delete control: a cross in a circle
            float r = controlRadius;
            // Cross arms and inner ring take half the control radius.
            float m = r / 2;
            canvas.drawCircle(c[0], c[1], r, deletePaint);
            canvas.drawLine(c[0] - m, c[1] - m, c[0] + m, c[1] + m, markPaint);
            canvas.drawLine(c[0] - m, c[1] + m, c[0] + m, c[1] - m, markPaint);
            // scale/rotate handle: a ring in a circle
            canvas.drawCircle(c[4], c[5], r, handlePaint);
            canvas.drawCircle(c[4], c[5], m, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Controls are checked first, so a control lying over another sticker still wins.
                if (current != null) {
                    float[] c = current.getCorners();
                    if (near(c[0], c[1], x, y)) {
                        onDeleteTouched();
                        // Nothing is removed here; the listener must call removeCurrentSticker.
                        return true;
                    }
                    if (near(c[4], c[5], x, y)) {
                        touched = current;
                        mode = MODE_TRANSFORM;
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                }
                // Searched from the end, so the topmost sticker under the finger wins.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    StickerImage sticker = stickers.get(i);
                    if (sticker.contains(x, y)) {
                        touched = sticker;
                        mode = MODE_DRAG;
                        lastX = x;
                        lastY = y;
                        onStickerTouched(sticker);
                        return true;
                    }
                }
                // Returning false on down means the rest of this gesture is not sent here and
                // reaches the views below.
                onTouchMissed();
                return false;
            case MotionEvent.ACTION_MOVE:
                // touched can be null after a miss or after the sticker was removed in
                // mid-gesture.
                if (touched == null) {
                    return true;
                }
                if (mode == MODE_DRAG) {
                    touched.getMatrix().postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_TRANSFORM) {
                    // Scales by the change of the finger's distance to the centre and turns by
                    // the change of its angle; a finger within the control radius of the centre
                    // changes nothing, so the box never shrinks to a point.
                    float[] center = touched.getCenter();
                    float oldDx = lastX - center[0];
                    float oldDy = lastY - center[1];
                    float newDx = x - center[0];
                    float newDy = y - center[1];
                    float newLength = (float) Math.hypot(newDx, newDy);
                    // An early return leaves lastX and lastY unchanged, so the next move is
                    // measured from the last accepted point.
                    if (newLength < controlRadius) {
                        return true;
                    }
                    // Worked example: with the centre at (100,100), the last point at (150,100)
                    // and the finger now at (100,200), the length goes from 50 to 100, so the
                    // scale is 2, and the angle goes from 0° to 90°, so the turn is 90°.
                    float scale = newLength / (float) Math.hypot(oldDx, oldDy);
                    float degrees = (float) Math.toDegrees(Math.atan2(newDy, newDx) - Math.atan2(oldDy, oldDx));
                    touched.getMatrix().postScale(scale, scale, center[0], center[1]);
                    touched.getMatrix().postRotate(degrees, center[0], center[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture but keeps the selection.
                touched = null;
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * The closed outline through four corners given as x, y pairs.
     */
    static Path outline(float[] c) {
        Path border = new Path();
        border.moveTo(c[0], c[1]);
        border.lineTo(c[2], c[3]);
        border.lineTo(c[4], c[5]);
        border.lineTo(c[6], c[7]);
        border.close();
        return border;
    }

    private boolean near(float px, float py, float x, float y) {
        // Inclusive: a touch exactly controlRadius away counts as on the control.
        return Math.hypot(x - px, y - py) <= controlRadius;
    }

    /**
     * A finger came down on sticker (not on a control): it becomes the selection and is reported
     * with onItemAdded.
     */
    protected void onStickerTouched(StickerImage sticker) {
        current = sticker;
        invalidate();
        if (callback != null) {
            callback.onItemAdded(sticker);
        }
    }

    /**
     * The selected sticker's delete control was touched: onItemRemoved names it, then
     * onStickerDeleted asks the listener to remove it.
     */
    protected void onDeleteTouched() {
        if (callback != null) {
            callback.onItemRemoved(current);
            callback.onStickerDeleted();
        }
    }

    /**
     * A finger came down away from every sticker: the selection is dropped.
     */
    protected void onTouchMissed() {
        // The base view drops the selection; subclasses may keep it.
        clearSelection();
    }
}
