/*
 * Shared steps for the activity tests of the template collage screens. Photos are written through
 * FakeMediaStore and passed in the key_list_path extra. Each step then clicks a control and idles
 * the main looper. Where the app works on another thread, the step polls with short sleeps until a
 * result appears. The polling helpers give up after 1000 rounds of 10 ms, about ten seconds, with
 * an AssertionError. saveShows depends on nextStarted, and tap is used by both pickTemplate and
 * addStickerAndText.
 */
package com.zalratec.mix.photo.collage.testutil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.activities.ShareActivity;
import com.zalratec.mix.photo.collage.view.fragments.StickerFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Steps of the template-collage job tests: picked photos, waits on the app's worker threads, a
 * tap in a strip, a sticker and a text, the save and the colours of the saved JPEG.
 */
public final class CollageSteps {
    /**
     * The constructor is private because the class holds only static steps.
     */
    private CollageSteps() {
    }

    /** Grants storage and writes one solid photo per colour; returns their paths. */
    public static ArrayList<String> photos(int... colors) throws IOException {
        // Storage permissions are granted before any file is written, so the app's permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // The files are named photo0, photo1 and so on in the Camera album, so FakeMediaStore
            // lists them too.
            paths.add(FakeMediaStore.addImage("Camera", "photo" + i, colors[i]));
        }
        return paths;
    }

    /** Starts the collage screen as the picker does, with one photo per colour. */
    public static <T extends Activity> T open(Class<T> screen, int... colors) throws IOException {
        // The paths go in the key_list_path extra, which the collage screens read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putStringArrayListExtra("key_list_path", photos(colors));
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** Idles until the view shows a bitmap (photos load on a worker thread) and returns it. */
    public static Bitmap shown(Activity activity, int viewId) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // Idling runs the callbacks posted to the main thread, including the results a worker
            // posts back.
            shadowOf(getMainLooper()).idle();
            ImageView view = activity.findViewById(viewId);
            if (view != null && view.getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) view.getDrawable()).getBitmap();
            }
            // The sleep gives the worker thread time to finish before the next check.
            Thread.sleep(10);
        }
        throw new AssertionError("nothing shown");
    }

    /** Opens the template strip and taps the template at position. */
    public static void pickTemplate(Activity activity, RecyclerView strip, int position) {
        // The template button opens the strip first, so the tapped item belongs to it.
        activity.findViewById(R.id.ll_template_3d).performClick();
        tap(strip, position);
    }

    /** Lays a strip out and taps its item at position. */
    public static void tap(RecyclerView strip, int position) {
        shadowOf(getMainLooper()).idle();
        // Measuring at 2000 by 200 and laying out makes the RecyclerView bind its visible holders.
        // Without it, findViewHolderForAdapterPosition finds nothing and the click throws.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 200);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Adds the picker's second sticker and a yellow text (request 480); returns the sticker colour. */
    public static int addStickerAndText(FragmentActivity activity, int containerId) throws IOException {
        activity.findViewById(R.id.ll_sticker_3d).performClick();
        shadowOf(getMainLooper()).idle();
        // The idle before this commits the fragment, so it can be found by its container id.
        StickerFragment picker = (StickerFragment) activity.getSupportFragmentManager().findFragmentById(containerId);
        tap((RecyclerView) picker.getView(), 1);
        // The same asset is decoded again so the caller knows which colour the sticker should
        // bring into the collage.
        Bitmap sticker = BitmapFactory.decodeStream(activity.getAssets().open(StickerFragment.ASSET_FOLDER + picker.stickers.get(1)));
        activity.findViewById(R.id.ll_text_3d).performClick();
        // A yellow 90 by 40 PNG is written into the app's files folder and returned as the text
        // image.
        File file = new File(activity.getExternalFilesDir(null), "text.png");
        Bitmap text = Bitmap.createBitmap(90, 40, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(file)) {
            text.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The started text screen is taken off the started list and answered with RESULT_OK and
        // its key_text path. This also keeps it from being mistaken for the share screen later.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("key_text", file.getPath()));
        // The sticker's centre pixel is the colour the saved collage is later checked for.
        return sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
    }

    /** Saves; the share screen must open with k_path, a JPEG showing each colour on 300+ pixels. */
    public static void saveShows(Activity activity, int... colors) throws InterruptedException {
        activity.findViewById(R.id.fl_save_collage).performClick();
        Intent share = nextStarted(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("k_path"));
        // Reads the whole image into a flat array, row by row, with a stride equal to its width.
        int[] pixels = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        for (int color : colors) {
            int count = 0;
            for (int pixel : pixels) {
                count += near(pixel, color) ? 1 : 0;
            }
            // Each colour must cover more than 300 pixels. The failure message is the colour in
            // hex.
            assertTrue(Integer.toHexString(color), count > 300);
        }
    }

    /** Long-presses source (the app starts its drag) and drops it on target. */
    public static void drop(View source, View target) {
        // The long press lets the app's own listener start the drag.
        source.performLongClick();
        // The drop carries the source as local state, so the target's drag handling can tell which
        // view was dragged.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(source).build());
    }

    /** Idles until the activity starts another one (ImageSaver writes on a worker thread). */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // returned only once, oldest first.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }

    /** Whether a pixel is within 60 of the colour in each channel (JPEG shifts colours a little). */
    public static boolean near(int pixel, int color) {
        // Each channel must differ by less than 60. For example, (230, 20, 10) passes as red but
        // (180, 0, 0) does not.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 60 && Math.abs(Color.green(pixel) - Color.green(color)) < 60
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 60;
    }
}
