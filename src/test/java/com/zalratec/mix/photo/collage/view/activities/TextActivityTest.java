/*
 * Checks TextActivity's done button on three paths. Typed text with a chosen font and colour is
 * drawn to a PNG whose path comes back under key_text with RESULT_OK. A blocked folder leaves
 * RESULT_CANCELED. Empty text shows a toast and keeps the screen open. After each click the main
 * looper is idled, so work the activity posts runs before anything is asserted.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;

import com.zalratec.mix.photo.collage.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// The screen needs no application state; MyApplication is not in this branch yet.
@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own set-up, visible
     * activity from this field.
     */
    private final ActivityController<TextActivity> controller =
            Robolectric.buildActivity(TextActivity.class).setup().visible();

    @After
    public void tearDown() {
        // unregisters the activity from the shared EventBus
        controller.close();
    }

    @Test
    public void typedTextWithFontAndColourIsSavedAsPng() throws IOException {
        TextActivity activity = controller.get();
        activity.mTextContent.setText("Hello");
        Typeface before = activity.txtContent.getTypeface();

        activity.ivFontStyle.performClick();
        // Idling runs what the font click posted, so the font pager has pages before its first
        // child is clicked.
        shadowOf(getMainLooper()).idle();
        activity.mViewPagerFont.getChildAt(0).performClick();
        assertNotSame(before, activity.txtContent.getTypeface());

        activity.ivColor.performClick();
        // The later count of exact Color.RED pixels relies on position 2 of this seekbar choosing
        // red.
        activity.mSeekbarColorTemp.setProgress(2);
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.ivDone).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // key_text carries the path of the written file, not the typed text.
        String path = shadowOf(activity).getResultIntent().getStringExtra("key_text");
        assertTrue(new File(path).exists());
        Bitmap png;
        try (FileInputStream in = new FileInputStream(path)) {
            png = BitmapFactory.decodeStream(in);
        }
        int[] pixels = new int[png.getWidth() * png.getHeight()];
        png.getPixels(pixels, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        // Only exact Color.RED matches count, so more than 50 of them means the glyphs themselves
        // were drawn in the chosen colour.
        int red = 0;
        for (int pixel : pixels) {
            if (pixel == Color.RED) {
                red++;
            }
        }
        assertTrue(red > 50);
    }

    @Test
    public void failedSaveDoesNotReturnOk() throws IOException {
        // a plain file where the text folder belongs, so the PNG cannot be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MY_TEXT").createNewFile());
        TextActivity activity = controller.get();
        activity.mTextContent.setText("Hello");
        activity.findViewById(R.id.ivDone).performClick();
        shadowOf(getMainLooper()).idle();
        // RESULT_CANCELED is Activity's default when setResult is never called, so a failed write
        // must not report OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyTextToastsAndStays() {
        TextActivity activity = controller.get();
        activity.findViewById(R.id.ivDone).performClick();
        shadowOf(getMainLooper()).idle();

        // The expected text is read from the string resource, so the check follows any change of
        // wording there.
        assertEquals(activity.getString(R.string.msg_text_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
