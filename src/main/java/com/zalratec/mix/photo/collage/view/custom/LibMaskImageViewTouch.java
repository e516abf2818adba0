/*
 * Shows one bitmap in a collage cell through three matrices: baseMatrix from fitBitmap fills or
 * fits the view and centres the image, suppMatrix holds the user's zoom and pan, and displayMatrix
 * is their product, set as the image matrix by applyMatrix. Pinch, drag and the settle animation
 * change only suppMatrix, and each change goes through applyMatrix. The clip outline is rebuilt
 * lazily in onDraw whenever shapeDirty is set, so outline setters only mark it dirty. A bitmap set
 * before layout waits for onSizeChanged to be fitted, with resetPending carrying any reset request
 * until then.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.collage.core.util.ScreenUtils;
import app.image.draw.BitmapDrawer;
import app.image.draw.CubicEaseOut;
import app.image.draw.Easing;
import app.listener.IndexListener;
import lib.photo.editor.listener.IndexLongClickListener;

/**
 * One photo cell of a grid collage. The bitmap is drawn through a BitmapDrawer under a fit
 * matrix (fill the cell, or fit inside it) times the user's pinch-zoom and pan, clipped to the
 * slot outline (rounded by the corner radius where the slot allows it) and to an optional alpha
 * mask. The cell can cast a drop shadow, draw a frame line and a selection outline, and tilt as a
 * whole. A touch reports the selection on its way down; a long press reports the index. After a
 * gesture the image eases back (CubicEaseOut) to at least its fit size and to covering the cell.
 */
public class LibMaskImageViewTouch extends ImageView {

    /**
     * Length of the settle animation in milliseconds; each frame feeds the elapsed time, clamped
     * to this, into the easing.
     */
    private static final long SETTLE_MS = 300;
    /**
     * Lowest user zoom a pinch may reach, relative to the fit size; settle later raises anything
     * below 1 back to 1.
     */
    private static final float MIN_PINCH_SCALE = 0.5f;

    /**
     * Told onCellTouched(index) when a touch on this cell starts.
     */
    public IndexListener selectListener;

    private IndexLongClickListener longClickListener;
    private int index;
    private boolean fitToScreen;
    private boolean isLongclick = true;
    private boolean longClickBlocked;
    private boolean drawRectangle;
    /**
     * Set when a second finger comes down and cleared on the next first down; it stops a pinch
     * from also firing the long press.
     */
    private boolean multiTouch;

    /**
     * Owned by this view: setMask and release recycle it.
     */
    private Bitmap mask;
    private Path path;
    private boolean canCorner = true;
    private boolean showFrame;
    private int radius;
    private int rotationDegree;
    private boolean usingShadow;
    private int shadowPadding;
    /**
     * Set by every change that alters the outline; onDraw rebuilds shape and shapeBounds only
     * while it is true, so a setter that does not invalidate takes effect on the next redraw.
     */
    private boolean shapeDirty = true;
    /**
     * Final clip outline in view pixels, after the shadow inset and corner rounding; shapeBounds
     * holds its bounds, which the mask is stretched over.
     */
    private final Path shape = new Path();
    private final RectF shapeBounds = new RectF();

    private float maxZoom = 4f;
    /**
     * Remembers a reset asked for while the view had no width; it is OR-ed, so several calls
     * before layout still keep any single reset.
     */
    private boolean resetPending;
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix in view coordinates.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final Easing easing = new CubicEaseOut();
    /**
     * Non-null only while a settle animation is queued; stopSettle removes it.
     */
    private Runnable settleRunnable;

    /**
     * Never draws: it only carries the CornerPathEffect that buildShape uses to compute the
     * rounded outline.
     */
    private final Paint cornerPaint = new Paint();
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public LibMaskImageViewTouch(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        // shadow layers and the mask blend draw in software on every API level
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        float density = getResources().getDisplayMetrics().density;
        shadowPaint.setColor(Color.WHITE);
        // DST_IN keeps the already drawn image only where the mask has alpha, weighted by that
        // alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setColor(0xFF2196F3);
        selectPaint.setStrokeWidth(3 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * true: the bitmap fills the cell (cropping); false: it fits inside the cell.
     */
    public void setFitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
    }

    public void setCustomLongClickListener(IndexLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Master switch for the long press.
     */
    public void setIsLongclick(boolean isLongclick) {
        this.isLongclick = isLongclick;
    }

    /**
     * true while a photo tool works on this cell: a long press is then held back until the cell
     * is selected again (selection sets it back to false).
     */
    public void setLongClickBlocked(boolean longClickBlocked) {
        this.longClickBlocked = longClickBlocked;
    }

    public void setDrawRectangle(boolean drawRectangle) {
        this.drawRectangle = drawRectangle;
        invalidate();
    }

    public boolean getDrawRectangle() {
        return drawRectangle;
    }

    /**
     * Shows a bitmap.
     *
     * @param reset   fit it anew, dropping the zoom and pan; false keeps them
     * @param matrix  zoom and pan to start from, or null
     * @param maxZoom largest zoom over the fit size
     */
    public void setImageBitmap(Bitmap bitmap, boolean reset, Matrix matrix, float maxZoom) {
        this.maxZoom = maxZoom;
        // A running settle would otherwise keep writing interpolated values into suppMatrix after
        // the new image is in place.
        stopSettle();
        super.setImageDrawable(bitmap == null ? null : new BitmapDrawer(bitmap));
        // With no size there is nothing to fit to yet, so fitting waits for onSizeChanged, which
        // reads resetPending.
        if (getWidth() == 0) {
            resetPending |= reset;
        } else {
            fitBitmap(reset);
        }
        // The given matrix replaces the user zoom and pan as it is, without the centring move that
        // fitBitmap applies; only the next settle pulls it over the cell.
        if (matrix != null) {
            suppMatrix.set(matrix);
            applyMatrix();
        }
    }

    public void setImageBitmap(Bitmap bitmap, boolean reset) {
        // Keeps the maxZoom set by the last full call.
        setImageBitmap(bitmap, reset, null, maxZoom);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, true);
    }

    /**
     * Replaces the bitmap keeping the zoom and pan. Null keeps the current image: callers pass it
     * just before they set the next one.
     */
    public void setImageBitmapKeepingState(Bitmap bitmap) {
        if (bitmap != null) {
            setImageBitmap(bitmap, false);
        }
    }

    /**
     * An alpha mask stretched over the slot (null for none). The view owns it and recycles it
     * when it is replaced or released.
     */
    public void setMask(Bitmap mask) {
        // A different bitmap recycles the old one; passing the same bitmap again leaves it alone,
        // so the mask in use is never recycled.
        if (this.mask != null && this.mask != mask) {
            this.mask.recycle();
        }
        this.mask = mask;
        updateFrame();
    }

    public void setIsCanCorner(boolean canCorner) {
        this.canCorner = canCorner;
        // Does not redraw; the new setting shows on the next redraw or after updateFrame.
        shapeDirty = true;
    }

    public void setIsShowFrame(boolean showFrame) {
        this.showFrame = showFrame;
        invalidate();
    }

    /**
     * The slot outline in this view's pixels; null clips to the view's rectangle.
     */
    public void setPath(Path path) {
        this.path = path;
        shapeDirty = true;
    }

    /**
     * Rebuilds the clip after a change of outline, size, radius or shadow, and redraws.
     */
    public void updateFrame() {
        shapeDirty = true;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        shapeDirty = true;
    }

    public void applyRadius(int radius) {
        // Unlike setRadius, redraws at once.
        setRadius(radius);
        invalidate();
    }

    public void setRotationDegree(int rotationDegree) {
        this.rotationDegree = rotationDegree;
        invalidate();
    }

    public void setIsUsingShadow(boolean usingShadow) {
        this.usingShadow = usingShadow;
        updateFrame();
    }

    /**
     * Shadow size in dp: the cell shrinks by it on every side and the shadow blurs over it.
     */
    public void setChangePadding(int padding) {
        // Converted to pixels once, since buildShape and onDraw work in pixels.
        shadowPadding = ScreenUtils.dpToPx(getContext(), padding);
        updateFrame();
    }

    /**
     * Drops the image and recycles the mask.
     */
    public void release() {
        stopSettle();
        super.setImageDrawable(null);
        if (mask != null) {
            mask.recycle();
            mask = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With a null path the outline is the view rectangle, which depends on the size, so the
        // shape must be rebuilt.
        shapeDirty = true;
        // Refits the base matrix to the new size and applies a reset that was requested before
        // layout.
        fitBitmap(resetPending);
        resetPending = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeDirty) {
            buildShape();
        }
        int count = canvas.save();
        float w = getWidth();
        float h = getHeight();
        // tilt around the centre, shrunk so the turned cell stays inside the view
        double angle = Math.toRadians(rotationDegree);
        // Worked example: in a 200×100 view at 90°, cos is 0 and sin is 1, so fit = min(200/100,
        // 100/200) = 0.5; the turned 100×200 cell becomes 50×100 and fits. At 0° fit is 1.
        float cos = (float) Math.abs(Math.cos(angle));
        float sin = (float) Math.abs(Math.sin(angle));
        float fit = Math.min(w / (w * cos + h * sin), h / (w * sin + h * cos));
        canvas.rotate(rotationDegree, w / 2, h / 2);
        canvas.scale(fit, fit, w / 2, h / 2);
        if (usingShadow && shadowPadding > 0) {
            // The shadow is cast by a white fill of the outline before any clipping, so it spreads
            // outside the cell; the image then covers the fill.
            shadowPaint.setShadowLayer(shadowPadding, 0, shadowPadding / 2f, 0x99000000);
            canvas.drawPath(shape, shadowPaint);
        }
        // With a mask, the image goes into an offscreen layer so DST_IN trims only the cell's own
        // pixels and not the shadow or anything drawn earlier; without one, a plain save is enough
        // to scope the clip.
        int layer = mask != null ? canvas.saveLayer(0, 0, w, h, null) : canvas.save();
        canvas.clipPath(shape);
        super.onDraw(canvas);
        if (mask != null) {
            // A null source rectangle stretches the whole mask bitmap over the outline bounds.
            canvas.drawBitmap(mask, null, shapeBounds, maskPaint);
        }
        // Restoring drops the clip, so the frame and selection strokes are drawn centred on the
        // outline edge, unclipped.
        canvas.restoreToCount(layer);
        if (showFrame) {
            canvas.drawPath(shape, linePaint);
        }
        if (drawRectangle) {
            canvas.drawPath(shape, selectPaint);
        }
        canvas.restoreToCount(count);
    }

    private void buildShape() {
        shapeDirty = false;
        shape.reset();
        if (path != null) {
            // Copied, so the inset and rounding below never change the caller's path.
            shape.set(path);
        } else {
            shape.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        }
        shape.computeBounds(shapeBounds, true);
        // The inset scales the outline about its centre so that each side moves in by
        // shadowPadding. For example, 300×200 bounds with 10 px padding scale by 280/300 and
        // 180/200. It is skipped when the outline is no larger than twice the padding, which would
        // give a zero or negative scale.
        if (usingShadow && shadowPadding > 0 && shapeBounds.width() > 2 * shadowPadding
                && shapeBounds.height() > 2 * shadowPadding) {
            Matrix inset = new Matrix();
            inset.setScale((shapeBounds.width() - 2 * shadowPadding) / shapeBounds.width(),
                    (shapeBounds.height() - 2 * shadowPadding) / shapeBounds.height(),
                    shapeBounds.centerX(), shapeBounds.centerY());
            shape.transform(inset);
        }
        if (canCorner && radius > 0) {
            cornerPaint.setPathEffect(new CornerPathEffect(radius));
            Path rounded = new Path();
            // A default paint fills, so getFillPath returns the outline with its corners rounded
            // by the path effect.
            cornerPaint.getFillPath(shape, rounded);
            shape.set(rounded);
        }
        // Bounds are taken again after the inset and rounding, because the mask is stretched over
        // them.
        shape.computeBounds(shapeBounds, true);
    }

    // base matrix: the drawable centred, scaled to fill (fitToScreen) or fit the view
    private void fitBitmap(boolean reset) {
        Drawable drawable = getDrawable();
        // The reset happens even when nothing can be fitted yet.
        if (reset) {
            suppMatrix.reset();
        }
        // Without a drawable, a size or a positive intrinsic width, baseMatrix keeps its previous
        // value.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // Worked example: a 400×300 view and an 800×400 bitmap give 0.75 when filling (600×300,
        // shifted -100 in x) and 0.5 when fitting (400×200, shifted 50 in y).
        float scale = fitToScreen ? Math.max(w / dw, h / dh) : Math.min(w / dw, h / dh);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((w - dw * scale) / 2, (h - dh * scale) / 2);
        // A kept zoom and pan is moved so the image still covers or centres against the new base.
        float[] move = centring(suppMatrix);
        suppMatrix.postTranslate(move[0], move[1]);
        applyMatrix();
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        // suppMatrix only ever gets uniform scales and translations, and settle's value-by-value
        // blend of two such matrices stays one, so MSCALE_X is the user zoom.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /*
     * The move that keeps the image covering the view where it is larger, and centred where it
     * is smaller, under the given zoom and pan.
     */
    private float[] centring(Matrix supp) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new float[2];
        }
        // The drawable's rectangle mapped through base, then supp, gives where it lands in the
        // view.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(supp);
        RectF r = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m.mapRect(r);
        return new float[]{centring(r.left, r.right, getWidth()), centring(r.top, r.bottom, getHeight())};
    }

    /**
     * The move along one axis that makes the span start..end cover 0..size where it is longer,
     * and centres it where it is shorter.
     */
    static float centring(float start, float end, float size) {
        // Worked example with size 100: a span of 10..70 is shorter, so the move is (100-60)/2-10
        // = 10, giving 20..80. A span of 30..230 is longer and starts inside, so the move is -30.
        // A span of -50..150 already covers, so the move is 0.
        if (end - start < size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    // eases the zoom back to at least the fit size and the image back over the cell
    private void settle() {
        stopSettle();
        // Works on a copy; suppMatrix only changes frame by frame in the runnable.
        Matrix target = new Matrix(suppMatrix);
        float scale = getScale();
        // Only shrinkage is undone, about the view centre; onScale already clamps zoom to maxZoom.
        if (scale < 1) {
            target.postScale(1 / scale, 1 / scale, getWidth() / 2f, getHeight() / 2f);
        }
        // Centring is measured after the rescale, so the end state covers the cell at its final
        // size.
        float[] move = centring(target);
        target.postTranslate(move[0], move[1]);
        final float[] from = new float[9];
        final float[] to = new float[9];
        suppMatrix.getValues(from);
        target.getValues(to);
        final long start = SystemClock.uptimeMillis();
        settleRunnable = new Runnable() {
            @Override
            public void run() {
                // Clamping makes the last frame use exactly SETTLE_MS, and that frame also ends
                // the loop.
                long now = Math.min(SETTLE_MS, SystemClock.uptimeMillis() - start);
                float f = (float) easing.ease(now, 0, 1, SETTLE_MS);
                float[] values = new float[9];
                // Each of the nine matrix values is blended on its own by the eased fraction.
                for (int i = 0; i < 9; i++) {
                    values[i] = from[i] + (to[i] - from[i]) * f;
                }
                suppMatrix.setValues(values);
                applyMatrix();
                if (now < SETTLE_MS) {
                    postOnAnimation(this);
                } else {
                    settleRunnable = null;
                }
            }
        };
        postOnAnimation(settleRunnable);
    }

    private void stopSettle() {
        if (settleRunnable != null) {
            removeCallbacks(settleRunnable);
            settleRunnable = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new finger takes over from the current in-between state instead of fighting the
            // animation.
            stopSettle();
            multiTouch = false;
            if (selectListener != null) {
                // Selection is reported on every first down, before the detectors see the event.
                selectListener.onCellTouched(index);
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
        }
        scaleDetector.onTouchEvent(event);
        // While a pinch runs, the gesture detector gets no events, so the pinch never also pans.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Runs after every gesture, taps included; if the image is already in place, the
            // animation moves nothing visible.
            settle();
        }
        // Always consumed, so touches on this cell never reach views below.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = getScale();
            // Worked example: at zoom 1 a factor of 0.3 gives 0.3, clamped to 0.5. Posting
            // target/scale about the focus makes the new zoom exactly the target.
            float target = Math.max(MIN_PINCH_SCALE, Math.min(maxZoom, scale * detector.getScaleFactor()));
            suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
            applyMatrix();
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is what lets GestureDetector go on to report scrolls, taps
            // and the long press.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The distances are the previous position minus the current one, hence the negation.
            suppMatrix.postTranslate(-distanceX, -distanceY);
            applyMatrix();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only after the double-tap timeout, then runs any click listener through
            // performClick.
            return performClick();
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press also needs the master switch on, no tool blocking it, a single finger
            // and a listener.
            if (isLongclick && !longClickBlocked && !multiTouch && longClickListener != null) {
                longClickListener.onLongClick(index);
            }
        }
    }
}
