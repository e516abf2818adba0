/*
 * Turns touches on an ImageView into changes to one image matrix. Each gesture starts from a
 * snapshot of the matrix, and every move rebuilds the matrix from that snapshot rather than adding
 * to it. One finger drags; a second finger more than 10 px away switches to zoom and rotate about
 * the point midway between the two fingers at that moment. The matrix is pushed back to the view
 * after every event.
 */
package app.photo.editor.view.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalratec.mix.photo.collage.view.activities.OneFrameActivity;
import com.zalratec.mix.photo.collage.view.activities.OneFrameOnlineActivity;
import com.zalratec.mix.photo.collage.view.custom.StickerViewEdit;

/**
 * Drags, pinch-zooms and two-finger-rotates the photo of an ImageView through its image matrix.
 * It starts from the matrix the view shows and switches the view to ScaleType.MATRIX. A touch takes
 * the current sticker of the one-photo editor it runs in out of edit.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Context context;
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    /**
     * The matrix as it was when the current gesture began; moves are applied to a copy of it.
     */
    private final Matrix savedMatrix = new Matrix();
    private final PointF startPoint = new PointF();
    private final PointF midPoint = new PointF();
    private int mode = NONE;
    /**
     * Finger spacing when zoom began; scale factors are measured against it.
     */
    private float oldDistance = 1f;
    /**
     * Angle of the finger line when zoom began, in degrees.
     */
    private float oldRotation = 0f;

    /**
     * The context is the screen the listener runs in.
     */
    public ImageTouchListener(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        // The current matrix is copied before the scale type changes, so the photo keeps the place
        // it had under the old scale type instead of jumping.
        matrix.set(imageView.getImageMatrix());
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The editor screen is told apart by the context's class; any other context reads
                // OneFrameOnlineActivity's sticker.
                StickerViewEdit sticker = context instanceof OneFrameActivity
                        ? OneFrameActivity.selectedSticker : OneFrameOnlineActivity.currentSticker;
                if (sticker != null) {
                    sticker.setInEdit(false);
                }
                // Each gesture is rebuilt from this snapshot on every move.
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(event);
                // Fingers closer than 10 px would make the scale jump on tiny moves.
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    // The first-finger position from ACTION_DOWN is left as it is; zoom uses only
                    // the midpoint and this angle.
                    oldRotation = rotation(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so the finger still down does not drag
                // until a new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    float newDistance = spacing(event);
                    if (newDistance > 10f) {
                        matrix.set(savedMatrix);
                        // Example: fingers 200 px apart at the start and 300 px now give a scale
                        // of 1.5 about the starting midpoint, applied to the snapshot and not to
                        // the last result.
                        float scale = newDistance / oldDistance;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        // The turn is the change in the finger-line angle since zoom began, about
                        // the same fixed midpoint.
                        matrix.postRotate(rotation(event) - oldRotation, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        imageView.setImageMatrix(matrix);
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle of the line between the first two fingers, in degrees.
     */
    private float rotation(MotionEvent event) {
        // atan2 gives the angle in the range -180 to 180 degrees, measured from finger 1 to finger
        // 0.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
