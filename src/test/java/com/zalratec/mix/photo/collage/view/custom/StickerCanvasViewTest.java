/*
 * Puts a touch-counting View under a StickerCanvasView in a 400 x 400 FrameLayout and adds one
 * sticker through a listener that logs each callback by name. Touches go to the parent, so the
 * normal dispatch order decides which layer gets them. The log and belowTouches show who took each
 * touch. The listener's delete callback itself calls removeCurrentSticker.
 */
package com.zalratec.mix.photo.collage.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.image.sticker.StickerImage;
import app.listener.ItemActionListener;

/**
 * The sticker layer over a touchable view: touches on a sticker are its own, touches that miss
 * reach the view below, and the delete control removes the selected sticker.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerCanvasViewTest {
    /**
     * Callback names in the order they fire, compared as the list's string form at the end of each
     * test.
     */
    private final List<String> events = new ArrayList<>();
    private FrameLayout parent;
    private StickerCanvasView canvas;
    private StickerImage sticker;
    private int belowTouches;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        parent = new FrameLayout(context);
        View below = new View(context);
        below.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                belowTouches++;
                // Returning true consumes the down, so the later up in the same gesture reaches
                // this view too: one missed tap counts 2.
                return true;
            }
        });
        parent.addView(below, new FrameLayout.LayoutParams(-1, -1));
        canvas = new StickerCanvasView(context);
        // Added after the touch-counting view, so the canvas is on top and gets each touch first.
        parent.addView(canvas, new FrameLayout.LayoutParams(-1, -1));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        canvas.setup();
        canvas.reset();
        canvas.setStickerCallBack(new ItemActionListener() {
            @Override
            public void onStickerDeleted() {
                events.add("deleted");
                canvas.removeCurrentSticker();
            }

            @Override
            public void onStickerReleased() {
                events.add("released");
            }

            @Override
            public void onClear() {
                events.add("clear");
            }

            @Override
            public void onItemAdded(StickerImage item) {
                events.add("added");
            }

            @Override
            public void onItemRemoved(StickerImage item) {
                events.add("removed");
            }
        });
        // a 100 x 100 box at (100, 100)
        sticker = new StickerImage(100);
        sticker.setBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        Matrix translate = new Matrix();
        translate.postTranslate(100, 100);
        // Of the three matrices only the second moves anything: it shifts the sticker's box by
        // 100, 100.
        canvas.addSticker(sticker, new Matrix(), translate, new Matrix());
        canvas.refresh();
    }

    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = parent.dispatchTouchEvent(event);
        event.recycle();
        // Idles the main looper after every event, so anything the canvas posts has run before the
        // next touch or assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    @Test
    public void dragsTheStickerAndPassesMissesThrough() {
        assertTrue(touch(MotionEvent.ACTION_DOWN, 150, 150));
        touch(MotionEvent.ACTION_MOVE, 170, 160);
        touch(MotionEvent.ACTION_UP, 170, 160);
        // Corner 0 starts at (100, 100); the drag from (150, 150) to (170, 160) moves it by 20, 10
        // to (120, 110).
        assertEquals(120f, sticker.getCorners()[0], 0.01f);
        assertEquals(110f, sticker.getCorners()[1], 0.01f);
        assertEquals(0, belowTouches);

        // After the drag the box spans (120, 110) to (220, 210), so (350, 350) misses it: down and
        // up both reach the view below, and the selection is cleared.
        touch(MotionEvent.ACTION_DOWN, 350, 350);
        touch(MotionEvent.ACTION_UP, 350, 350);
        assertEquals(2, belowTouches);
        assertEquals(null, canvas.current);
        assertEquals("[added, added, released]", events.toString());
    }

    @Test
    public void deleteControlRemovesTheSelectedSticker() {
        // (102, 98) is just above the box's top-left corner at (100, 100), where the delete
        // control lies, so the tap hits the control and not the sticker body.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 102, 98));
        touch(MotionEvent.ACTION_UP, 102, 98);
        assertTrue(canvas.stickers.isEmpty());
        assertEquals("[added, removed, deleted]", events.toString());
        assertEquals(0, belowTouches);
    }
}
