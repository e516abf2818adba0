/*
 * Drives CollageActivity on Robolectric with PNG photos written to external storage. open starts
 * the activity with their paths and idles until the template view has its bitmaps. Each test then
 * clicks panels, taps or slides through dispatched touch events, and reads pixels from
 * captureCollage at the cells' layout margins. Every action idles the main looper afterwards, so
 * posted work is done before the next check. The controller field keeps the activity so tearDown
 * can destroy it after each test.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.custom.CollageBackgroundView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.TemplateLayouts;
import app.collage.core.base.resource.model.ImageItem;

/**
 * The grid collage editor, started with picked photo files: the photos show in the template's
 * cells, the panels act on the layout and the selected photo, stickers and text reach the
 * picture, and Save writes a JPEG of it and opens the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {

    /**
     * Set by open. Every test must call open, or tearDown has no controller to destroy.
     */
    private ActivityController<CollageActivity> controller;

    @After
    public void tearDown() {
        // unregisters the activity from the shared EventBus
        controller.pause().stop().destroy();
    }

    @Test
    public void photosShowStickerAndTextAreAddedAndSaveWritesTheCollage() throws Exception {
        CollageActivity a = open(solid(Color.RED), solid(Color.GREEN), solid(Color.BLUE));
        Bitmap shown = a.captureCollage();
        // Exact equality is possible here because the photos are lossless PNGs of a single colour.
        assertEquals(Color.RED, centre(shown, a, 0));
        assertEquals(Color.GREEN, centre(shown, a, 1));
        assertEquals(Color.BLUE, centre(shown, a, 2));

        click(a, R.id.ll_sticker);
        // The second child of main_collage holds the sticker items, and clicking its first child
        // adds a sticker.
        ViewGroup stickers = (ViewGroup) ((ViewGroup) a.findViewById(R.id.main_collage)).getChildAt(1);
        stickers.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        click(a, R.id.ll_text);
        ShadowActivity.IntentForResult text = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), text.intent.getComponent().getClassName());
        File png = new File(solid(Color.MAGENTA));
        // Answering the text request with the PNG path adds it as a second sticker. The activity
        // then deletes the file it read, as the following asserts expect.
        shadowOf(a).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("key_text", png.getPath()));
        assertEquals(2, a.mTemplateView.stickerCanvas.stickers.size());
        assertFalse(png.exists());

        // the text request stays in the started list; the share screen must not be mistaken for it
        shadowOf(a).clearNextStartedActivities();
        click(a, R.id.fl_save_collage);
        Intent share = null;
        // Saving runs on another thread, so the share intent is polled for up to about ten
        // seconds.
        for (int i = 0; i < 1000 && share == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
            share = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("k_path"));
        // The saved picture has the same width as the capture, so the cell margins taken from the
        // layout find the same cells in it.
        assertEquals(shown.getWidth(), saved.getWidth());
        // The saved pixels are compared with a tolerance because saving can shift the colours.
        assertNear(Color.RED, centre(saved, a, 0));
        assertNear(Color.BLUE, centre(saved, a, 2));
        // the text sits a third of the way in, over the middle photo; the photo shows below it
        int third = saved.getWidth() / 3;
        assertNear(Color.MAGENTA, saved.getPixel(third + 4, third + 4));
        assertNear(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 12));
    }

    @Test
    public void templateAndSpacingReLayOutTheCells() throws Exception {
        CollageActivity a = open(solid(Color.RED), solid(Color.GREEN), solid(Color.BLUE));
        // The view width is the picture's side, used to place the checks against its middle.
        int size = a.mTemplateView.getWidth();
        click(a, R.id.ll_template);
        // style 1 of three photos: one on the left half, two stacked on the right
        item(a, 1).performClick();
        shadowOf(getMainLooper()).idle();
        FrameLayout.LayoutParams second = cell(a, 1);
        // The second cell starts right of the middle and ends within 4 pixels of half the height,
        // so it is the top cell of the right column.
        assertTrue(second.leftMargin > size / 2 && second.topMargin + second.height < size / 2 + 4);
        // Green still sits in cell 1 after the new layout, so the photos keep their order.
        assertEquals(Color.GREEN, centre(a.captureCollage(), a, 1));

        click(a, R.id.ll_space);
        int width = cell(a, 0).width;
        slide(a.mSeekBarInner, 1f);
        // The inner bar at full narrows the first cell by more than 5 pixels.
        assertTrue(cell(a, 0).width < width - 5);
        // The point at half width and a quarter height now falls in the gap between the columns
        // and shows the white background.
        assertEquals(Color.WHITE, a.captureCollage().getPixel(size / 2, size / 4));
        int left = cell(a, 0).leftMargin;
        slide(a.mSeekBarOuter, 1f);
        // The outer bar at full moves the first cell right by more than 10 pixels.
        assertTrue(cell(a, 0).leftMargin > left + 10);
        FrameLayout.LayoutParams first = cell(a, 0);
        assertEquals(Color.RED, a.captureCollage().getPixel(first.leftMargin + 1, first.topMargin + 1));
        slide(a.mSeekBarConner, 1f);
        // After mSeekBarConner is slid to full, the cell's top-left pixel is outside the rounded
        // corner and shows white.
        assertEquals(Color.WHITE, a.captureCollage().getPixel(first.leftMargin + 1, first.topMargin + 1));
    }

    @Test
    public void backgroundAndFramePanelsPaintThePicture() throws Exception {
        CollageActivity a = open(solid(Color.RED), solid(Color.GREEN));
        click(a, R.id.ll_pattern);
        // The third colour swatch is expected to paint the picture's corner with exactly this
        // colour.
        item(a, 2).performClick();
        assertEquals(0xFFF44336, a.captureCollage().getPixel(1, 1));
        String tile = a.getAssets().list(CollageBackgroundView.TILES)[0];
        int colours = a.getResources().obtainTypedArray(R.array.collage_background_colors).length();
        // The colour swatches come first in the panel, so the item at index colours is the first
        // picture tile.
        item(a, colours).performClick();
        Bitmap art = ImageItem.decodeAsset(a, CollageBackgroundView.TILES + "/" + tile);
        // The corner pixel must equal the tile's own pixel (1, 1).
        assertEquals(art.getPixel(1, 1), a.captureCollage().getPixel(1, 1));

        click(a, R.id.ll_fashion);
        click(a, R.id.ll_gradient);
        a.mRvGradient.getChildAt(0).performClick();
        // The first gradient is expected to show its first colour at the picture's corner.
        assertNear(TemplateLayouts.GRADIENTS[0][0], a.captureCollage().getPixel(1, 1));
        // iv_return leaves the gradient list before the shadow button is pressed.
        click(a, R.id.iv_return);
        click(a, R.id.ll_shadow);
        FrameLayout.LayoutParams first = cell(a, 0);
        // The shadow darkens the pixel 3 in from the first cell's corner, so it is no longer pure
        // red.
        assertNotEquals(Color.RED, a.captureCollage().getPixel(first.leftMargin + 3, first.topMargin + 3));

        click(a, R.id.ll_frame);
        item(a, 1).performClick();
        art = ImageItem.decodeAsset(a, a.selectedTemplate.getImagePath());
        Bitmap framed = a.captureCollage();
        // The framed picture's corner matches the frame art's corner, while the first cell's
        // centre stays red.
        assertEquals(art.getPixel(0, 0), framed.getPixel(0, 0));
        assertEquals(Color.RED, centre(framed, a, 0));
        // Item 0 removes the frame, and the gradient shows again at the corner.
        item(a, 0).performClick();
        assertNear(TemplateLayouts.GRADIENTS[0][0], a.captureCollage().getPixel(1, 1));
        // a picture chosen after the gradient replaces it
        click(a, R.id.ll_pattern);
        item(a, colours).performClick();
        assertFalse(a.mTemplateView.backgroundImage.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void swapExchangesTwoPhotosAndResetKeepsTheSwappedPhoto() throws Exception {
        CollageActivity a = open(solid(Color.RED), solid(Color.GREEN), solid(Color.BLUE));
        tap(a.mTemplateView.imageViews[0]);
        click(a, R.id.ll_swap);
        // Pressing swap with cell 0 selected shows the prompt, and the next tapped cell completes
        // the swap.
        assertEquals(View.VISIBLE, a.mTvNoti.getVisibility());
        tap(a.mTemplateView.imageViews[1]);
        Bitmap swapped = a.captureCollage();
        assertEquals(Color.GREEN, centre(swapped, a, 0));
        assertEquals(Color.RED, centre(swapped, a, 1));
        assertEquals(Color.BLUE, centre(swapped, a, 2));

        click(a, R.id.ll_reset);
        // Reset leaves red in cell 1, where the swap moved it.
        assertEquals(Color.RED, centre(a.captureCollage(), a, 1));
    }

    @Test
    public void photoToolsChangeOnlyTheSelectedPhoto() throws Exception {
        // The middle photo has two halves so that blur and sharpen have an edge to change. On a
        // single colour they would leave the pixels as they were.
        CollageActivity a = open(solid(Color.RED), photo(Color.rgb(200, 60, 60), Color.rgb(60, 60, 200)), solid(Color.BLUE));
        // Both cells are read before anything is selected, so later reads have a baseline.
        int[] other = pixels(a, 0);
        int[] photo = pixels(a, 1);
        tap(a.mTemplateView.imageViews[1]);

        click(a, R.id.ll_effect);
        a.mRvFilter.getChildAt(2).performClick();
        // Each tool is compared with the state left by the one before, so every tool on its own
        // must change cell 1 while cell 0 stays the same.
        photo = assertChanged(a, photo, other);
        click(a, R.id.ll_overlay);
        a.mRvOverlay.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        photo = assertChanged(a, photo, other);
        click(a, R.id.ll_contrast);
        slide(a.mSeekBarContrast, .5f);
        photo = assertChanged(a, photo, other);
        click(a, R.id.ll_blur);
        slide(a.mSeekBarBlur, .5f);
        photo = assertChanged(a, photo, other);
        click(a, R.id.ll_sharpen);
        slide(a.mSeekBarSharpen, .5f);
        assertChanged(a, photo, other);
    }

    // ---------------------------------------------------------------------------------------

    private CollageActivity open(String... paths) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putStringArrayListExtra("key_list_path", new ArrayList<>(Arrays.asList(paths)));
        controller = Robolectric.buildActivity(CollageActivity.class, intent).setup().visible();
        CollageActivity a = controller.get();
        // Waits up to about ten seconds until the template view has its bitmap list. The extra
        // idle after the loop lets the views show the bitmaps.
        for (int i = 0; i < 1000 && a.mTemplateView.bitmapList == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
        return a;
    }

    private static String solid(int color) throws IOException {
        // Both halves get the same colour, so the photo is a single colour.
        return photo(color, color);
    }

    // a PNG photo file: left half one colour, right half another
    private static String photo(int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        // Columns 60 to 119 form the right half.
        for (int x = 60; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                bitmap.setPixel(x, y, right);
            }
        }
        // createTempFile picks a unique name, so photos from one test never overwrite each other.
        File file = File.createTempFile("photo", ".png", Environment.getExternalStorageDirectory());
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    // item k of the panel a tool put into rl_sub_function
    private static View item(CollageActivity a, int k) {
        // The panel a tool puts into rl_sub_function is two levels deep: its first child's first
        // child holds the items.
        return ((ViewGroup) ((ViewGroup) a.mRlSubFunction.getChildAt(0)).getChildAt(0)).getChildAt(k);
    }

    private static void tap(View view) {
        // A down and an up at the same point make a tap at the view's centre.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    // drags the bar's thumb to a fraction of its track and lets go
    private static void slide(SeekBar bar, float fraction) {
        // The fraction is measured along the track inside the padding. For example, a padding of
        // 10 on both sides, a width of 210 and a fraction of 0.5 give x = 10 + 0.5·190 = 105.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    private static void touch(View view, int action, float x, float y) {
        // The event uses a down time, event time and meta state of 0. It is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(getMainLooper()).idle();
    }

    private static FrameLayout.LayoutParams cell(CollageActivity a, int cell) {
        return (FrameLayout.LayoutParams) a.mTemplateView.imageViews[cell].getLayoutParams();
    }

    private static int centre(Bitmap picture, CollageActivity a, int cell) {
        FrameLayout.LayoutParams p = cell(a, cell);
        // The centre comes from the cell's margins. For example, a left margin of 10 and a width
        // of 100 give x = 60.
        return picture.getPixel(p.leftMargin + p.width / 2, p.topMargin + p.height / 2);
    }

    private static int[] pixels(CollageActivity a, int cell) {
        FrameLayout.LayoutParams p = cell(a, cell);
        int[] pixels = new int[p.width * p.height];
        // Reads only the cell's rectangle, with the cell width as the row stride.
        a.captureCollage().getPixels(pixels, 0, p.width, p.leftMargin, p.topMargin, p.width, p.height);
        return pixels;
    }

    // the selected cell differs from before the tool, the other cell does not; returns the cell
    private static int[] assertChanged(CollageActivity a, int[] before, int[] other) {
        int[] after = pixels(a, 1);
        assertFalse(Arrays.equals(before, after));
        // The other cell must match pixel for pixel.
        assertArrayEquals(other, pixels(a, 0));
        return after;
    }

    private static void assertNear(int expected, int actual) {
        // The three channel differences are summed and must stay under 40. For example, (240, 10,
        // 5) against (255, 0, 0) gives 15 + 10 + 5 = 30 and passes.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), d < 40);
    }
}
