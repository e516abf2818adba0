/*
 * Keeps one Matrix that maps the drawable into the view, and feeds every touch event to both a
 * ScaleGestureDetector and a GestureDetector. A pinch posts a scale about its focus point and a
 * drag posts a translation; after each change, keepInside pulls the photo back so it covers the
 * slot. resetPhoto rebuilds the matrix whenever the drawable or the view size changes. zoom tracks
 * the scale relative to that fit, so the clamps and the ease-back can work in fit units while the
 * matrix holds the absolute pixels.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.image.draw.CubicEaseOut;
import app.image.draw.Easing;

/**
 * Template slot that shows its photo centre-cropped, pans it with one finger and pinch-zooms it
 * with two. A tap still goes to the click listener and a long press to the long-click listener.
 * Zoom stays between the crop fit and MAX_SCALE times it; a pinch let go below the fit eases back
 * to it.
 */
public class TouchImageView extends ImageView {
    public static final float MAX_SCALE = 4f;
    // How far below the fit a pinch may go while the fingers are down.
    public static final float MIN_PINCH = 0.75f;

    private final Matrix photoMatrix = new Matrix();
    private final RectF photoRect = new RectF();
    private final Easing easing = new CubicEaseOut();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    // Zoom relative to the crop fit (1 = fit).
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The clamp applies to the resulting zoom, not to the factor. For example, at zoom
                // 3.5 a factor of 1.5 would give 5.25, so the target becomes 4 and the factor
                // actually applied is 4 / 3.5 ≈ 1.14.
                float target = Math.max(MIN_PINCH, Math.min(MAX_SCALE, zoom * detector.getScaleFactor()));
                zoomBy(target / zoom, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the movement since the previous onScroll, measured
                // as old position minus new. They are negated so the photo follows the finger.
                photoMatrix.postTranslate(-distanceX, -distanceY);
                keepInside();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // onTouchEvent consumes every event, so View's own click handling never sees a
                // tap. Taps are routed to performClick here so that a listener set with
                // setOnClickListener still fires.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        // A freshly built view usually has zero size, so this normally only installs the identity
        // matrix; onSizeChanged computes the real fit later.
        resetPhoto();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may call this before init().
        if (scaleDetector != null) {
            resetPhoto();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The crop scale depends on the view size, so any pan or zoom is dropped when the size
        // changes.
        resetPhoto();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Only a gesture that ended below the fit eases back. Any zoom between 1 and MAX_SCALE is
        // kept as it is.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && zoom < 1f) {
            easeBackToFit();
        }
        // Always claims the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    // Centre-crops the photo into the slot and drops any pan and zoom.
    private void resetPhoto() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        photoMatrix.reset();
        // Without a drawable, a laid-out size or known intrinsic dimensions there is nothing to
        // fit, and the matrix stays the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            // Taking the larger ratio fills both axes. For example, a 400x200 photo in a 100x100
            // slot gets scale max(0.25, 0.5) = 0.5, becomes 200x100, and is then shifted by (-50,
            // 0) to centre it.
            float scale = Math.max(getWidth() / dw, getHeight() / dh);
            photoMatrix.setScale(scale, scale);
            photoMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        }
        setImageMatrix(photoMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // zoom and the matrix scale change together, so zoom keeps matching the actual scale
        // relative to the fit.
        zoom *= factor;
        photoMatrix.postScale(factor, factor, focusX, focusY);
        keepInside();
    }

    // Moves the photo so it covers the slot, or centres it on an axis where it is smaller.
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Maps the drawable's bounds through the current matrix to find where the photo now lies
        // in view pixels.
        photoRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        photoMatrix.mapRect(photoRect);
        photoMatrix.postTranslate(LibMaskImageViewTouch.centring(photoRect.left, photoRect.right, getWidth()),
                LibMaskImageViewTouch.centring(photoRect.top, photoRect.bottom, getHeight()));
        setImageMatrix(photoMatrix);
    }

    private void easeBackToFit() {
        // Animates from the current zoom back to 1 over 250 ms. Each frame turns the animated
        // value into a step factor by dividing it by the current zoom. For example, at zoom 0.8 an
        // animated value of 0.9 posts a scale of 1.125.
        ValueAnimator animator = ValueAnimator.ofFloat(zoom, 1f);
        animator.setDuration(250);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // Replaces the animator's default timing curve with the CubicEaseOut easing.
                return (float) easing.ease(input, 0, 1, 1);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The scale is taken about the view centre, not the last pinch focus. keepInside
                // runs on every frame, so the photo stays centred while it grows back to the fit.
                zoomBy((Float) animation.getAnimatedValue() / zoom, getWidth() / 2f, getHeight() / 2f);
            }
        });
        animator.start();
    }
}
