/*
 * Builds a FreeView by hand, measured and laid out at 200 x 200, gives it two photos, and sends
 * raw touch events through dispatchTouchEvent to check the selection fields and whether each touch
 * is consumed.
 */
package com.zalratec.mix.photo.collage.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Photos on the free-style canvas: a touch passes the sticker layer, selects the photo under it,
 * drags it; a touch beside every photo drops the selection and is not consumed.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeViewTest {

    @Test
    public void touchSelectsAndDragsThePhotoUnderIt() {
        FreeView view = new FreeView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.imageCount = 2;
        // 480 of 960: the longer side is half the canvas, so the photos are 100 x 50, side by side
        view.setCropSize(480);
        view.setBitmapList(Arrays.asList(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)), null);
        view.arrangeImages(200, 200);

        // Two 100 x 50 photos side by side and centred put the right one at x 100..200, y 75..125,
        // so (150, 100) selects index 1; the move by 10 on each axis shifts it to y 85..135.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 150, 100));
        touch(view, MotionEvent.ACTION_MOVE, 160, 110);
        touch(view, MotionEvent.ACTION_UP, 160, 110);
        assertTrue(view.imageSelected);
        assertEquals(1, view.selectedIndex);

        // the second photo now spans y 85..135
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 150, 130));
        touch(view, MotionEvent.ACTION_UP, 150, 130);
        // (105, 20) lies above both photos, so the touch is not consumed and clears imageSelected,
        // while selectedIndex keeps its last value.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 105, 20));
        assertFalse(view.imageSelected);
        assertEquals(1, view.selectedIndex);
    }

    /**
     * Each event is recycled after dispatch; the caller only gets back whether the view consumed
     * it.
     */
    private static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }
}
