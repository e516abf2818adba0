/*
 * Tests saving a bitmap with ImageSaver, the share screen's buttons and rate dialog, the album
 * that groups saved JPEGs by day, and the slide show's share, wallpaper and delete actions. All
 * files live in a PhotoCollage folder under external storage. writeJpeg puts small green JPEGs
 * there with a chosen modification time, which the album groups and orders by. Button clicks are
 * followed by idling the main looper, then the started intent is read from the activity's shadow,
 * and chosen unwraps the intent inside a chooser.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.testutil.CollageSteps;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import app.ads.PrefsUtil;
import app.image.ImageSaver;
import app.model.ImageEntry;

/** J14 save and share screen, J15 album by date and slide show. */
@RunWith(RobolectricTestRunner.class)
public class ShareAlbumTest {
    /**
     * One day in milliseconds, 24 * 3600 * 1000 = 86400000, computed as a long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void saveWritesTheJpegAndOpensTheShareScreenWithIt() throws Exception {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        Bitmap shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        // Left half red and right half blue, so the two halves of the saved file can be told
        // apart.
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                shot.setPixel(x, y, Color.BLUE);
            }
        }
        new ImageSaver(album, shot).execute();
        // The progress dialog shows as soon as execute is called and is gone once ShareActivity
        // has started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent next = null;
        long deadline = System.currentTimeMillis() + 10000;
        // Polls up to 10 s, idling the main looper, until the save's result starts an activity.
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            next = shadowOf(album).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(next);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("k_path");
        // The JPEG lands directly in PhotoCollage under external storage and its path is passed to
        // the media scanner.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoCollage"), new File(path).getParentFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(200, saved.getWidth());
        // Sampled well away from the boundary at x = 100, with a tolerance below 24 per channel
        // because the saved file is a JPEG.
        assertNear(Color.RED, saved.getPixel(40, 50));
        assertNear(Color.BLUE, saved.getPixel(160, 50));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        assertEquals(path, share.imagePath);
        assertNotNull(share.ivShare.getDrawable());
    }

    @Test
    public void albumPathThatCannotBeListedShowsEmptyAndSaveStillOpensTheShareScreen() throws Exception {
        // a plain file where the album folder belongs: it exists, but cannot be listed or written into
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhotoCollage").createNewFile());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // The album shows its empty label when the folder cannot be listed.
        assertEquals(View.VISIBLE, album.tv_empty.getVisibility());
        new ImageSaver(album, Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)).execute();
        Intent next = CollageSteps.nextStarted(album);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The share screen still opens, but without a k_path extra.
        assertNull(next.getStringExtra("k_path"));
    }

    @Test
    public void shareScreenActions() throws Exception {
        String path = writeJpeg("a.jpg", System.currentTimeMillis());
        Intent in = new Intent().putExtra("k_path", path);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, in).setup().get();
        Intent send = chosen(share, R.id.txtShare);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is the file URI of the path.
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(share).clickMenuItem(R.id.action_home);
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // HomeActivity gets IS_HOME 191 and FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(191, home.getIntExtra("IS_HOME", 0));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        share.findViewById(R.id.txtAlbum).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(AlbumActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // Opening the album also finishes the share screen.
        assertTrue(share.isFinishing());

        // The rate dialog: rate -> store, later -> feedback, exit -> just finish.
        assertEquals("market://details?id=" + share.getPackageName(), rate(in, R.id.rl_rate).getDataString());
        // Choosing rate marks the app as rated in PrefsUtil.
        assertTrue(PrefsUtil.isRated(share));
        assertEquals(FeedbackActivity.class.getName(), rate(in, R.id.tv_later).getComponent().getClassName());
        // Exit starts nothing, so rate returns null.
        assertNull(rate(in, R.id.tv_exit));
    }

    /** Opens a share screen, presses Rate and then the dialog button; returns the started intent. */
    private Intent rate(Intent in, int button) {
        // A new share screen each time, since every dialog button finishes the screen it was shown
        // on.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, in).setup().get();
        share.findViewById(R.id.txtRate).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(share.isFinishing());
        // Null when the pressed button started nothing.
        return shadowOf(share).getNextStartedActivity();
    }

    @Test
    public void albumGroupsByDayNewestFirstAndOpensTheDayInTheSlideShow() throws Exception {
        AlbumActivity empty = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // No saved JPEGs yet, so the empty label shows.
        assertEquals(View.VISIBLE, empty.tv_empty.getVisibility());

        long now = System.currentTimeMillis();
        String old1 = writeJpeg("old1.jpg", now - 3 * DAY);
        // old2 is one second newer than old1 on the same day, so it comes first within that day.
        String old2 = writeJpeg("old2.jpg", now - 3 * DAY + 1000);
        String fresh = writeJpeg("new.jpg", now);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().visible().get();
        assertEquals(View.GONE, album.tv_empty.getVisibility());
        String today = album.dateFormat.format(now);
        String before = album.dateFormat.format(now - 3 * DAY);
        // Five items, newest first: today's header, fresh, the header for three days back, old2,
        // old1. Headers are date strings and images are ImageEntry objects.
        assertEquals(5, album.items.size());
        assertEquals(Arrays.asList(today, before), Arrays.asList(album.items.get(0), album.items.get(2)));
        assertEquals(fresh, ((ImageEntry) album.items.get(1)).getPath());
        assertEquals(old2, ((ImageEntry) album.items.get(3)).getPath());
        GridLayoutManager grid = (GridLayoutManager) album.mRvLibrary.getLayoutManager();
        // Header rows span the whole grid width, while image rows take one column.
        assertEquals(grid.getSpanCount(), grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));

        // Idled so the rows are laid out before position 4 is looked up.
        shadowOf(getMainLooper()).idle();
        // Position 4 is old1, the older image of that day.
        album.mRvLibrary.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent show = shadowOf(album).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), show.getComponent().getClassName());
        ArrayList<String> images = show.getStringArrayListExtra("images");
        // The slide show gets only that day's images, compared as a set, and pos points at old1
        // within the list.
        assertEquals(new HashSet<>(Arrays.asList(old1, old2)), new HashSet<>(images));
        assertEquals(old1, images.get(show.getIntExtra("pos", -1)));
    }

    @Test
    public void slideShowSharesSetsWallpaperAndDeletes() throws Exception {
        long now = System.currentTimeMillis();
        ArrayList<String> images = new ArrayList<>(Arrays.asList(writeJpeg("a.jpg", now), writeJpeg("b.jpg", now)));
        // Starts on index 1, b.jpg.
        Intent in = new Intent().putStringArrayListExtra("images", new ArrayList<>(images)).putExtra("pos", 1);
        SlideShowActivity show = Robolectric.buildActivity(SlideShowActivity.class, in).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        // File URI of the image on screen, b.jpg.
        Uri current = Uri.fromFile(new File(images.get(1)));

        Intent send = chosen(show, R.id.txtShare);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(current, send.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent attach = chosen(show, R.id.txtSetWallPaper);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(current, attach.getData());
        // The wallpaper action uses ACTION_ATTACH_DATA with the JPEG MIME type.
        assertEquals("image/jpeg", attach.getType());

        // Deleting removes the current file and its pager page, leaving one page and the delete
        // toast.
        delete(show);
        assertFalse(new File(images.get(1)).exists());
        assertTrue(new File(images.get(0)).exists());
        assertEquals(1, show.mViewPager.getAdapter().getCount());
        assertEquals(show.getString(R.string.noti_content_delete), ShadowToast.getTextOfLatestToast());
        assertFalse(show.isFinishing());

        // Deleting the last image goes back to AlbumActivity and finishes the slide show.
        delete(show);
        assertFalse(new File(images.get(0)).exists());
        Intent back = shadowOf(show).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(show.isFinishing());
    }

    /** Clicks the button and returns the intent inside the chooser it starts. */
    private static Intent chosen(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's EXTRA_INTENT holds the actual send or attach intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void delete(SlideShowActivity show) {
        // Delete asks first; the dialog's positive button confirms it.
        show.findViewById(R.id.txtDelete).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String writeJpeg(String name, long time) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoCollage");
        // mkdirs so the first write works on empty storage; its result is not checked, so an
        // existing folder is fine.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The modification time is what the album groups and orders files by.
        file.setLastModified(time);
        return file.getPath();
    }

    private static void assertNear(int expected, int actual) {
        // Each RGB channel must be within 23 of the expected value and alpha is ignored; the
        // actual colour in hex is the failure message.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }
}
