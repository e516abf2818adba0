/*
 * Runs FreeStyleActivity under Robolectric on PNG photos that photo() writes to external storage
 * and passes under "key_list_path". open() waits until the activity has loaded its bitmaps. The
 * tests act through view clicks, touches on mFreeView and the rows of the open panel, then read
 * the canvas with captureFreeView() and count the pixels near a colour.
 * TemplateLayouts.isStyleMode is a static flag that some tests set, so tearDown clears it and
 * later tests start on the default path.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.fragments.StickerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import app.ads.TemplateLayouts;

/**
 * The free-style collage (J6): the picked photos show, a sticker and a text join them, Save writes
 * a JPEG of them and opens the share screen; then the panels' rules.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeStyleActivityTest {

    /**
     * Assigned by open(), which every test calls before using the helpers that read it.
     */
    private FreeStyleActivity activity;

    @After
    public void tearDown() {
        // A static flag outlives the test, so without this reset a style-mode start would leak
        // into the next test.
        TemplateLayouts.isStyleMode = false;
    }

    @Test
    public void photosStickerAndTextAreSavedAndShared() throws Exception {
        open(photo(Color.RED, Color.RED), photo(Color.BLUE, Color.BLUE));
        Bitmap shown = activity.captureFreeView();
        // Both photos must cover more than 500 pixels each on the canvas.
        assertTrue(count(shown, Color.RED) > 500 && count(shown, Color.BLUE) > 500);

        click(R.id.ll_sticker_square);
        // After the click, the sticker picker is the first fragment in the manager, so
        // getFragments().get(0) finds it.
        StickerFragment picker = (StickerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        click(((RecyclerView) picker.getView()).getChildAt(0).findViewById(R.id.ivSticker));
        assertEquals(1, activity.mFreeView.stickerView.stickers.size());

        click(R.id.ll_text_square);
        Intent textRequest = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), textRequest.getComponent().getClassName());
        String text = photo(Color.GREEN, Color.GREEN);
        // The text image arrives as a file path. It becomes the second sticker and the file is
        // expected to be deleted afterwards.
        shadowOf(activity).receiveResult(textRequest, Activity.RESULT_OK, new Intent().putExtra("key_text", text));
        assertEquals(2, activity.mFreeView.stickerView.stickers.size());
        assertFalse(new File(text).exists());

        click(R.id.fl_save_collage);
        final Intent[] share = new Intent[1];
        // Saving runs off the main thread, so the test polls until the share intent appears.
        await(new Callable<Boolean>() {
            public Boolean call() {
                share[0] = shadowOf(activity).getNextStartedActivity();
                return share[0] != null;
            }
        });
        assertEquals(ShareActivity.class.getName(), share[0].getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share[0].getStringExtra("k_path"));
        assertTrue(count(saved, Color.RED) > 500 && count(saved, Color.BLUE) > 500);
        // The text was solid green; over 200 matching pixels in the JPEG show it was drawn into
        // the output.
        assertTrue(count(saved, Color.GREEN) > 200);
    }

    @Test
    public void styleMenuShufflesShadowsCyclesTheAspectAndBordersStickers() throws Exception {
        open(photo(Color.RED, Color.RED), photo(Color.BLUE, Color.BLUE));
        // the shadows are checked on the first layout, as a random one may hide them under a photo
        click(R.id.ll_fashion_square);
        // The first shadow click must show more than 100 grey pixels, and the second click must
        // remove them all.
        click(R.id.rl_fashion_shadow);
        assertTrue(count(activity.captureFreeView(), Color.GRAY) > 100);
        click(R.id.rl_fashion_shadow);
        Bitmap before = activity.captureFreeView();
        assertEquals(0, count(before, Color.GRAY));
        click(R.id.rl_fashion_random);
        // Only a change of the image is required, not any particular layout.
        assertFalse(before.sameAs(activity.captureFreeView()));

        // a frame picked before an aspect change is stretched over the new size
        click(R.id.ll_frame_square);
        // Item 1 of the frame row is applied before the aspect changes, so each new size must
        // still be covered by it.
        click(strip().getChildAt(1));
        click(R.id.ll_fashion_square);
        // The expected height-to-width ratio after each scale click: 4:3, then 3:4, then square.
        // Each is checked to within 0.01.
        float[] ratios = {4f / 3, .75f, 1f};
        for (float ratio : ratios) {
            click(R.id.rl_fashion_scale);
            // Advancing the clock 20 ms runs work that the resize posts with a delay.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Bitmap shot = activity.captureFreeView();
            assertEquals(ratio, shot.getHeight() / (float) shot.getWidth(), .01f);
            assertFalse(near(shot.getPixel(1, 1), Color.WHITE));
            // Equal non-white pixels at the top-left and near the bottom-right corner show the
            // frame reaches both ends of the new size.
            assertEquals(shot.getPixel(1, 1), shot.getPixel(shot.getWidth() - 2, shot.getHeight() - 2));
        }

        // A blank 20x20 sticker is added directly, so the border toggle has a target.
        activity.mFreeView.addSticker(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        click(R.id.rl_fashion_border);
        assertTrue(activity.mFreeView.stickerView.stickers.get(0).borderVisible);
        click(R.id.rl_fashion_shadow);
        // Turning shadows back on is expected to hide the sticker border again.
        assertFalse(activity.mFreeView.stickerView.stickers.get(0).borderVisible);
    }

    @Test
    public void backgroundIsBlurredPhotoColourPatternOrWhite() throws Exception {
        // the style path starts on the first photo blurred
        TemplateLayouts.isStyleMode = true;
        open(photo(Color.RED, Color.RED), photo(Color.BLUE, Color.BLUE));
        // In style mode, all 100 corner pixels show the red first photo blurred.
        assertEquals(100, count(corner(), Color.RED));

        click(R.id.ll_fashion_square);
        click(R.id.rl_fashion_reset);
        // Reset clears the background to white.
        assertEquals(100, count(corner(), Color.WHITE));
        click(R.id.ll_pattern_square);
        click(strip().getChildAt(5));
        // Item 5 of the pattern row is expected to give this flat colour over the whole corner.
        assertEquals(100, count(corner(), 0xFF4CAF50));
        click(strip().getChildAt(10));
        // diamonds.png: a dark diamond on pink, 32 px a side, repeated
        Bitmap tiled = activity.captureFreeView();
        assertTrue(near(tiled.getPixel(12, 12), 0xFFAD1457));
        // Pixels 32 apart, at x 12 and x 44, must match because the tile repeats every 32 px.
        assertEquals(tiled.getPixel(12, 12), tiled.getPixel(44, 12));
        click(R.id.ll_blur_square);
        assertEquals(100, count(corner(), Color.RED));
        // releasing the radius bar blurs the selected photo (the second, on the right)
        touch(MotionEvent.ACTION_DOWN, activity.mFreeView.getWidth() * 3 / 4, activity.mFreeView.getHeight() / 2);
        // Calling onStopTrackingTouch directly stands in for the user letting go of the bar. The
        // earlier touch at three quarters of the width selected the second photo.
        activity.blurSeekListener.onStopTrackingTouch(activity.mSbBlurSquare);
        assertEquals(100, count(corner(), Color.BLUE));
    }

    @Test
    public void styleModeWithNoPhotoShowsTheMessage() throws Exception {
        TemplateLayouts.isStyleMode = true;
        // With an empty list the style path has no photo to blur and must toast instead.
        open();
        assertEquals("Image is not exist!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterAndFlipActOnTheSelectedPhotoOnly() throws Exception {
        // One photo, red on the left half and blue on the right.
        open(photo(Color.RED, Color.BLUE));
        Bitmap before = activity.captureFreeView();
        int w = before.getWidth(), h = before.getHeight();
        assertTrue(near(before.getPixel(w / 4, h / 2), Color.RED));
        click(R.id.ll_flip_square);
        filter(1);
        assertEquals(activity.getString(R.string.request_click_image), ShadowToast.getTextOfLatestToast());
        // With no photo selected, flip and filter only toast request_click_image, and the canvas
        // stays pixel-for-pixel the same.
        assertTrue(before.sameAs(activity.captureFreeView()));

        // A down and an up at the centre select the photo.
        touch(MotionEvent.ACTION_DOWN, w / 2, h / 2);
        touch(MotionEvent.ACTION_UP, w / 2, h / 2);
        click(R.id.ll_flip_square);
        // After the flip, the left quarter shows what was the blue right half.
        assertTrue(near(activity.captureFreeView().getPixel(w / 4, h / 2), Color.BLUE));
        filter(1);
        Bitmap gray = activity.captureFreeView();
        // Filter 1 must leave no pixel near red or blue.
        assertEquals(0, count(gray, Color.RED) + count(gray, Color.BLUE));

        click(R.id.rl_main_style);
        // A click on the surrounding layout clears the selection.
        assertFalse(activity.mFreeView.imageSelected);
    }

    private void open(String... files) throws Exception {
        Intent intent = new Intent().putStringArrayListExtra("key_list_path", new ArrayList<>(Arrays.asList(files)));
        activity = Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().visible().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // bitmaps is non-null once loading has finished, so open() returns only after the
                // photos are ready.
                return activity.bitmaps != null;
            }
        });
    }

    /** Writes a 120 x 90 photo, left half one colour, right half another; returns its path. */
    private static String photo(int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        int[] half = new int[60 * 90];
        Arrays.fill(half, left);
        bitmap.setPixels(half, 0, 60, 0, 0, 60, 90);
        // createTempFile gives every photo a distinct name, so several calls in one test never
        // overwrite each other.
        File file = File.createTempFile("photo", ".png", Environment.getExternalStorageDirectory());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of idle-then-sleep-10-ms. The final idle runs whatever the last round
        // posted, even after a timeout.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void filter(int index) {
        click(R.id.ll_filter_square);
        click(((ViewGroup) activity.findViewById(R.id.rv_filter_square)).getChildAt(index));
    }

    private void touch(int action, int x, int y) {
        // Down time and event time are both 0. The event is recycled after dispatch because
        // obtain() takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        activity.mFreeView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The row of items of the open background or frame panel. */
    private ViewGroup strip() {
        // The open panel sits in rl_sub_function; its first child's first child holds the items,
        // so the strip is reached by index, not by id.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.rl_sub_function)).getChildAt(0)).getChildAt(0);
    }

    /** The canvas's top-left 10 x 10 pixels, which no photo covers in the starting grid. */
    private Bitmap corner() {
        // Copies the 10x10 region at the origin, so count() on it tops out at 100.
        return Bitmap.createBitmap(activity.captureFreeView(), 0, 0, 10, 10);
    }

    /** Pixels within 40 of the colour on each channel (JPEG shifts them a little). */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // near() is checked against each pixel in column-major order; the order does not
                // change the count.
                if (near(bitmap.getPixel(x, y), color)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static boolean near(int p, int color) {
        return Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40
                && Math.abs(Color.blue(p) - Color.blue(color)) < 40;
    }
}
