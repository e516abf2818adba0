/*
 * Exercises the built-in frame editors end to end under Robolectric. Before each test, storage
 * permissions are granted and FakeMediaStore is installed. editor() opens FrameChooseActivity and
 * taps a tile, which starts OneFrameActivity for position 0 or TwoFrameActivity for position 49.
 * pick() answers the gallery request with a chosen Uri, and save() presses the save menu item and
 * decodes the JPEG that reaches ShareActivity. Every helper idles the main looper after it acts,
 * so posted work has run before the assertions. Colours are compared per channel within a
 * tolerance of 40, because saved output is lossy JPEG.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.testutil.FakeMediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Built-in frames: the chooser, the one-photo and the two-photo frame editors. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    /**
     * The expected colours of the drawn resources. They are only ever compared through near() or a
     * summed distance, so small shifts from decoding and compression are allowed.
     */
    private static final int BLUE_FRAME = Color.rgb(54, 71, 216);    // frame_1
    private static final int GREEN_FRAME = Color.rgb(122, 216, 54);  // frame_42
    private static final int RED_STICKER = Color.rgb(229, 57, 53);   // sticker_1_circle
    /**
     * The saved image must hold no pixel close to this colour, which proves that decoration shown
     * only while editing is left out of the output.
     */
    private static final int HANDLE = Color.rgb(67, 160, 71);        // sticker_handle, shown only in edit
    /**
     * Compared literally with the toast text, not through a string resource.
     */
    private static final String IMAGE_ERROR = "Image error! Please check if the image exists or not.";

    @Before
    public void setUp() {
        // Granted before any activity is built, so the editors never divert to a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        FakeMediaStore.install();
    }

    @Test
    public void onePhotoFrameJob() throws Exception {
        String photo = FakeMediaStore.addImage("Camera", "photo", Color.RED);
        // Overwrites the file registered by addImage with a 200x40 JPEG that is red on the left
        // and blue on the right, so the later flip and rotate produce a visible change of
        // position.
        writeImage(new File(photo), Color.RED, Color.BLUE, Bitmap.CompressFormat.JPEG); // red | blue
        OneFrameActivity a = editor(OneFrameActivity.class, 0);
        // Picked through a MediaStore content Uri rather than a file Uri, so the content-resolver
        // path of the editor is exercised.
        pick(a, a.btnAdd1, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));

        click(a.txtFilter);
        tap(a.rvFilter, 3); // invert: cyan | yellow
        click(a.txtFlip);
        click(a.txtRotate);
        Bitmap shown = ((BitmapDrawable) a.ivEditor.getDrawable()).getBitmap();
        assertEquals(205, shown.getWidth()); // 1028x205 mirrored (yellow | cyan), then turned: yellow on top
        click(a.txtSticker);
        // The sticker picker is the fragment placed in R.id.main, and its root view is a
        // RecyclerView, so position 0 is the first sticker.
        tap((RecyclerView) a.getSupportFragmentManager().findFragmentById(R.id.main).getView(), 0);
        click(a.txtStatus);
        // The status tool starts TextActivity for a result. The test answers that request itself
        // with a PNG path under "key_text".
        Intent text = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "text.png");
        writeImage(png, Color.GREEN, Color.GREEN, Bitmap.CompressFormat.PNG);
        shadowOf(a).receiveResult(text, Activity.RESULT_OK, new Intent().putExtra("key_text", png.getPath()));
        idle();
        // The editor is expected to delete the text image file once it has loaded it.
        assertFalse(png.exists());
        drag(a.rlMain, 5, 5, 0, 0); // a touch on the photo takes the text out of edit

        Bitmap saved = save(a);
        int w = saved.getWidth();
        int h = saved.getHeight();
        int[] pixels = new int[w * h];
        saved.getPixels(pixels, 0, w, 0, 0, w, h);
        // Sums the absolute differences of the three channels and rejects any total under 40.
        // near() accepts up to 39 on each channel, a total of up to 117.
        for (int pixel : pixels) { // closer than near(): JPEG edges between the other colours come within its reach
            assertFalse(Math.abs(Color.red(pixel) - Color.red(HANDLE)) + Math.abs(Color.green(pixel) - Color.green(HANDLE))
                    + Math.abs(Color.blue(pixel) - Color.blue(HANDLE)) < 40);
        }
        // The sample points sit on the left border at mid-height, in the upper-left photo area, at
        // the centre where the text was placed, and just below the centre where the sticker lies.
        assertNear(BLUE_FRAME, saved.getPixel(w / 40, h / 2));
        assertNear(Color.YELLOW, saved.getPixel(w / 6, h / 6));
        assertNear(Color.GREEN, saved.getPixel(w / 2, h / 2));
        assertNear(RED_STICKER, saved.getPixel(w / 2, h / 2 + h / 7));
    }

    @Test
    public void twoPhotoFrameJob() throws Exception {
        String red = FakeMediaStore.addImage("Camera", "red", Color.RED);
        String blue = FakeMediaStore.addImage("Camera", "blue", Color.BLUE);
        // The chooser lists 56 frames. The first 49 belong to the one-photo editor and the last 7
        // to the two-photo editor, so position 49 is the first two-photo frame.
        TwoFrameActivity a = editor(TwoFrameActivity.class, 49);
        pick(a, a.btnAdd1, Uri.fromFile(new File(red)));
        pick(a, a.btnAdd2, Uri.fromFile(new File(blue)));

        Bitmap saved = save(a);
        int w = saved.getWidth();
        int h = saved.getHeight();
        // The samples run across the top sixth: red photo at one fifth of the width, frame at the
        // middle, blue photo at seven tenths.
        assertNear(Color.RED, saved.getPixel(w / 5, h / 6));
        assertNear(GREEN_FRAME, saved.getPixel(w / 2, h / 6));
        assertNear(Color.BLUE, saved.getPixel(w * 7 / 10, h / 6));
    }

    @Test
    public void frameListsHoldTheEditorsTypeAndATapSwapsTheFrame() {
        OneFrameActivity one = editor(OneFrameActivity.class, 0);
        click(one.txtFrame);
        assertEquals(49, one.rvFrame.getAdapter().getItemCount());
        tap(one.rvFrame, 1);
        // Frames are identified by their top-left pixel. Position 1 must show frame_2 in the
        // one-photo list and frame_43 in the two-photo list.
        assertEquals(frameColour(R.drawable.frame_2), frameColour(one.ivFrame));

        TwoFrameActivity two = editor(TwoFrameActivity.class, 49);
        click(two.txtFrame);
        assertEquals(7, two.rvFrame.getAdapter().getItemCount());
        tap(two.rvFrame, 1);
        assertEquals(frameColour(R.drawable.frame_43), frameColour(two.ivFrame));
    }

    @Test
    public void overlayTintsThePhotoAndInTwoFramesOnlyTheTouchedOne() throws Exception {
        // A grey photo has equal channels, so any tint shows as a gap between the channels.
        String grey = FakeMediaStore.addImage("Camera", "grey", Color.GRAY);
        OneFrameActivity one = editor(OneFrameActivity.class, 0);
        pick(one, one.btnAdd1, Uri.fromFile(new File(grey)));
        click(one.txtSplash);
        tap(one.rvOverlay, 3);
        int tinted = shownPixel(one.ivEditor);
        // Overlay 3 must push blue more than 40 above red on the grey photo.
        assertTrue(Color.blue(tinted) > Color.red(tinted) + 40);

        TwoFrameActivity two = editor(TwoFrameActivity.class, 49);
        pick(two, two.btnAdd1, Uri.fromFile(new File(grey)));
        pick(two, two.btnAdd2, Uri.fromFile(new File(grey)));
        // A zero-length drag at three quarters of the width, near the top, acts as a tap that
        // selects the second slot. The overlay then applies only there: slot one stays grey and
        // slot two matches the one-photo tint.
        drag(two.rlMain, two.rlMain.getWidth() * 3 / 4, 40, 0, 0);
        click(two.txtSplash);
        tap(two.rvOverlay, 3);
        assertNear(Color.GRAY, shownPixel(two.ivEditor1));
        assertNear(tinted, shownPixel(two.ivEditor2));
    }

    @Test
    public void dragPansThePhotoInItsWindow() throws Exception {
        String red = FakeMediaStore.addImage("Camera", "red", Color.RED);
        OneFrameActivity one = editor(OneFrameActivity.class, 0);
        pick(one, one.btnAdd1, Uri.fromFile(new File(red)));
        assertNear(Color.RED, one.captureLayout().getPixel(60, 50));
        // Dragging from (100,100) by (100,80) shifts the photo, so (60,50) no longer shows red
        // while (120,100) still does.
        drag(one.rlMain, 100, 100, 100, 80);
        Bitmap after = one.captureLayout();
        assertFalse(near(Color.RED, after.getPixel(60, 50)));
        assertNear(Color.RED, after.getPixel(120, 100));

        TwoFrameActivity two = editor(TwoFrameActivity.class, 49);
        pick(two, two.btnAdd1, Uri.fromFile(new File(red)));
        assertNear(Color.RED, two.captureLayout().getPixel(50, 40));
        // The same check in the two-photo editor, with a drag of (60,60) starting from (60,50).
        drag(two.rlMain, 60, 50, 60, 60);
        after = two.captureLayout();
        assertFalse(near(Color.RED, after.getPixel(50, 40)));
        assertNear(Color.RED, after.getPixel(100, 100));
    }

    @Test
    public void toolsAndSaveNeedThePhotos() throws Exception {
        OneFrameActivity one = editor(OneFrameActivity.class, 0);
        click(one.txtFilter);
        // With no photo loaded, a tool toasts require_image, and saving toasts save_error without
        // starting any screen.
        assertEquals(one.getString(R.string.require_image), ShadowToast.getTextOfLatestToast());
        shadowOf(one).clickMenuItem(R.id.action_save);
        assertEquals(one.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());

        TwoFrameActivity two = editor(TwoFrameActivity.class, 49);
        // Only the first slot is filled, and saving is still refused, so the two-photo editor
        // needs both photos.
        pick(two, two.btnAdd1, Uri.fromFile(new File(FakeMediaStore.addImage("Camera", "red", Color.RED))));
        shadowOf(two).clickMenuItem(R.id.action_save);
        assertEquals(two.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    @Test
    public void aPhotoThatCannotBeOpenedLeavesTheSlotToPickAgain() {
        // The path points to no file, so loading the photo fails.
        Uri gone = Uri.fromFile(new File("/no/such/photo.jpg"));
        OneFrameActivity one = editor(OneFrameActivity.class, 0);
        pick(one, one.btnAdd1, gone);
        // The add button and its icon stay visible, so the user can pick again.
        assertEquals(View.VISIBLE, one.btnAdd1.getVisibility());
        assertEquals(View.VISIBLE, one.ivAdd.getVisibility());
        assertEquals(IMAGE_ERROR, ShadowToast.getTextOfLatestToast());

        TwoFrameActivity two = editor(TwoFrameActivity.class, 49);
        pick(two, two.btnAdd2, gone);
        assertEquals(View.VISIBLE, two.btnAdd2.getVisibility());
        assertEquals(View.VISIBLE, two.ivAdd2.getVisibility());
        assertEquals(IMAGE_ERROR, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the chooser's tile, checks the editor and extras it starts, and opens that editor. */
    private static <T extends Activity> T editor(Class<T> editor, int position) {
        // visible() lays the list out, so view holders exist for tap().
        FrameChooseActivity chooser = Robolectric.buildActivity(FrameChooseActivity.class).setup().visible().get();
        idle();
        tap(chooser.rvFrame, position);
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("n_position", -1));
        // The whole list of 56 frames travels to either editor; only n_position differs.
        assertEquals(56, intent.getParcelableArrayListExtra("n_frame").size());
        // The editor is built with the chooser's own intent, so it reads the same extras.
        T activity = Robolectric.buildActivity(editor, intent).setup().visible().get();
        idle();
        return activity;
    }

    private static void pick(Activity activity, View button, Uri photo) {
        click(button);
        // The request is taken from the for-result list so receiveResult can route the answer to
        // it. The plain started list is checked for ACTION_PICK, which also empties that list for
        // later reads.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
    }

    /** Saves through the menu, waits for ImageSaver and returns the JPEG the share screen gets. */
    private static Bitmap save(Activity activity) throws InterruptedException {
        // a text request stays in the started list; the share screen must not be mistaken for it
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        Intent share = null;
        // Polls up to 1000 times at about 10 ms each, roughly 10 s, for ImageSaver's background
        // work. If nothing starts, share stays null and the next line throws.
        for (int i = 0; i < 1000 && share == null; i++) {
            idle();
            share = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("k_path");
        assertTrue(path.endsWith(".jpg"));
        return BitmapFactory.decodeFile(path);
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        // All three events share the down time t. The move comes at t+50 and the up at t+100, both
        // at (x+dx, y+dy), so zero offsets give a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolling first makes the row bound. findViewHolderForAdapterPosition returns null for a
        // row that is not laid out, and the click would then throw.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static int shownPixel(ImageView view) {
        // Reads pixel (5,5), which lies inside the shown photo. This holds only while the drawable
        // is a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    private static int frameColour(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static int frameColour(int drawable) {
        // Decodes the resource itself and reads its top-left pixel, so it can be compared with
        // frameColour of the shown view.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
    }

    /** Writes a 200x40 image, its left half one colour and its right half another. */
    private static void writeImage(File file, int left, int right, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled with the right colour first; the clip then limits the left
        // fill to columns 0 to 99.
        bitmap.eraseColor(right);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 100, 40);
        canvas.drawColor(left);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 still loses detail in JPEG, so edges blend, which is why the checks use
            // tolerances.
            bitmap.compress(format, 100, out);
        }
    }

    private static boolean near(int expected, int actual) {
        // Each channel must differ by less than 40. Red (255,0,0) against (220,30,10) passes;
        // against (210,0,0) it fails, since 45 is not under 40.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    private static void assertNear(int expected, int actual) {
        // The alpha byte is masked off, so the failure message shows six hex digits of RGB.
        assertTrue(String.format("expected #%06X, got #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF), near(expected, actual));
    }
}
