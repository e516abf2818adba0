/*
 * Tests the online frames grid and the one- and two-window online editors against a local
 * StandInServer that serves PNG files from a folder. serve binds that server on its default port,
 * retrying while the port is busy, and empties the Retrofit client's HTTP cache. openGrid goes
 * from the frame chooser's more menu to MoreFrameActivity and waits for the first page. Because
 * network and image work finishes on other threads, waitFor polls a condition while advancing the
 * main looper. Every activity built through open is kept in opened and destroyed in tearDown
 * before the server stops.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.testutil.FakeMediaStore;

import java.io.File;
import java.net.BindException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.network.RetrofitProvider;
import standin.StandInServer;

/** J13: the online frames grid pages through the stand-in frames API; the online editors load, fill and save its frames. */
@RunWith(RobolectricTestRunner.class)
public class OnlineFramesTest {
    /**
     * Border colour of the frame chosen second in the one-frame test, read at pixel (2,2) and in
     * the saved image.
     */
    private static final int PURPLE = Color.rgb(123, 31, 162);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * serve only creates a server while this is null, so a test that stops it must also null it
     * before serving again.
     */
    private StandInServer server;
    /**
     * Controllers of every activity this test built, paused, stopped and destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Serves the frames on the port the app's setting names; other builds on this machine may hold it a while. */
    private void serve(File frames) throws Exception {
        // Retries for up to 120000 ms, two minutes, sleeping 200 ms after each BindException; once
        // past the deadline the last BindException is rethrown.
        long deadline = System.currentTimeMillis() + 120000;
        while (server == null) {
            try {
                server = new StandInServer(StandInServer.DEFAULT_PORT, frames);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        server.start();
        // the app's client keeps the API's answers for two minutes: forget an earlier test's frames
        ((OkHttpClient) RetrofitProvider.retrofit.callFactory()).cache().evictAll();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    /** Retrofit, Glide and ImageSaver answer from other threads through the main looper. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 10 s, advancing the main looper's clock by 100 ms each round so delayed
        // posts run. ok holds the last result, so the assert fails only if the condition is still
        // false at the deadline.
        long deadline = System.currentTimeMillis() + 10000;
        boolean ok;
        while (!(ok = done.call()) && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    /** Frame chooser menu "more", then the grid showing the server's first page. */
    private MoreFrameActivity openGrid(final int firstPage) throws Exception {
        FrameChooseActivity chooser = open(FrameChooseActivity.class, null);
        shadowOf(chooser).clickMenuItem(R.id.action_more);
        // The grid is built from the intent that the menu item started.
        final MoreFrameActivity grid = open(MoreFrameActivity.class, shadowOf(chooser).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // firstPage is the number of rows the first page must show: 40 for the 45- and
                // 41-frame folders, 5 for stubs/frames.
                return grid.adapter.getItemCount() == firstPage;
            }
        });
        return grid;
    }

    private static Intent tap(MoreFrameActivity grid, int position) {
        grid.rvFrame.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        // The intent the tap started, or null if it started nothing.
        return shadowOf(grid).getNextStartedActivity();
    }

    /** Taps a frame of the stand-in's own grid: the editor it starts must be the given one, with that frame's URL. */
    private <T extends Activity> T tapFrame(int position, String frame, Class<T> editor) throws Exception {
        // Uses the fixed stubs/frames folder, whose grid shows five frames.
        serve(new File("stubs/frames"));
        FakeMediaStore.install();
        Intent intent = tap(openGrid(5), position);
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        // The url_frame extra must end with the tapped frame's file name.
        assertTrue(intent.getStringExtra("url_frame").endsWith("/frames/" + frame));
        return open(editor, intent);
    }

    private static void waitForFrame(final ImageView ivFrame, final int border) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Ready once a bitmap is shown whose pixel (2,2), inside the border, equals the
                // border colour exactly, with no tolerance as in assertColor.
                return ivFrame.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) ivFrame.getDrawable()).getBitmap().getPixel(2, 2) == border;
            }
        });
    }

    /** A folder of count one-window frames, 1-f00.png, 1-f01.png, ... */
    private File frames(int count) throws Exception {
        File frames = folder.newFolder("frames");
        // Every file is a copy of 1-red.png; only the names differ, so paging is checked by file
        // name. %02d pads to two digits: i=4 writes 1-f04.png and i=44 writes 1-f44.png.
        byte[] png = Files.readAllBytes(new File("stubs/frames/1-red.png").toPath());
        for (int i = 0; i < count; i++) {
            Files.write(new File(frames, String.format("1-f%02d.png", i)).toPath(), png);
        }
        return frames;
    }

    /** Answers the editor's ACTION_PICK with a new media-store photo of one colour. */
    private static void pick(Activity editor, View addButton, int color) throws Exception {
        // Adds a one-colour photo to the Camera folder, named from the colour int, before
        // answering the pick.
        FakeMediaStore.addImage("Camera", "p" + color, color);
        pick(editor, addButton, Uri.parse("content://media/external/images/media/1"));
    }

    /** Taps the add button and answers the editor's ACTION_PICK with photo. */
    private static void pick(Activity editor, View addButton, Uri photo) {
        addButton.performClick();
        shadowOf(getMainLooper()).idle();
        // Takes the ACTION_PICK intent the add button started for a result and answers it with
        // RESULT_OK and the photo as data.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Answers the editor's ACTION_PICK with a file that is not there: the slot is offered again. */
    private static void pickMissing(Activity editor, View addButton) {
        // A file URI for a path that does not exist: the editor must keep the add button visible
        // and show the image error toast.
        pick(editor, addButton, Uri.fromFile(new File("/no/such/photo.jpg")));
        assertEquals(View.VISIBLE, addButton.getVisibility());
        assertEquals("Image error! Please check if the image exists or not.", ShadowToast.getTextOfLatestToast());
    }

    /** Save, then the JPEG the share screen is opened with. */
    private static Bitmap save(final Activity editor) throws Exception {
        // Saving finishes off the main thread. Each poll takes one started intent, so any other
        // intents started before ShareActivity are used up until it appears.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        final Intent[] share = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                share[0] = shadowOf(editor).getNextStartedActivity();
                return share[0] != null && share[0].getComponent() != null
                        && share[0].getComponent().getClassName().equals(ShareActivity.class.getName());
            }
        });
        // k_path names the JPEG the save wrote; it is decoded for the pixel checks.
        return BitmapFactory.decodeFile(share[0].getStringExtra("k_path"));
    }

    private static void assertColor(int expected, int actual) {
        // Each RGB channel must be within 39 of the expected value and alpha is ignored; JPEG
        // output is lossy, so colours are not compared exactly. The actual colour in hex is the
        // failure message.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void gridPagesThroughTheServerByOffset() throws Exception {
        // 45 frames: the first page shows 40, leaving 5 for the next page.
        File frames = frames(45);
        serve(frames);
        final MoreFrameActivity grid = openGrid(40);
        // the service keeps the configured client (cache, 90 s timeouts) when it adds the credential
        OkHttpClient client = (OkHttpClient) RetrofitProvider.retrofit.callFactory();
        assertNotNull(client.cache());
        // Read timeout of 90000 ms, the 90 s the client is configured with.
        assertEquals(90000, client.readTimeoutMillis());

        // Scrolling to the last row of page one starts loading the next page.
        grid.rvFrame.scrollToPosition(39);
        shadowOf(getMainLooper()).idle();
        // a tap while the next page loads (the loading row is in the list) still opens the editor
        OneFrameOnlineActivity editor = open(OneFrameOnlineActivity.class, tap(grid, 39));
        // The editor receives the 40 frames loaded so far, not the null loading row.
        assertEquals(40, editor.frameList.size());

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Done once the second page has replaced the loading row: 45 entries and a
                // non-null last one.
                return grid.frames.size() == 45 && grid.frames.get(44) != null;
            }
        });
        // Paging goes on from offset 40, so index 40 is 1-f40.png and index 44 is 1-f44.png.
        assertTrue(grid.frames.get(40).imgUrl.endsWith("/frames/1-f40.png"));
        assertTrue(grid.frames.get(44).imgUrl.endsWith("/frames/1-f44.png"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() throws Exception {
        // 41 frames leave exactly one for the second page.
        File frames = frames(41);
        serve(frames);
        final MoreFrameActivity grid = openGrid(40);
        // The server is stopped and nulled so the later serve binds a new one on the same folder.
        server.stop();
        server = null;
        grid.rvFrame.scrollToPosition(39);
        shadowOf(getMainLooper()).idle();
        assertNull(grid.frames.get(40)); // the loading row
        // the server is down: the loading row goes, and a later scroll asks again
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.frames.size() == 40;
            }
        });
        serve(frames);
        // Scrolling up one pixel and back down fires the scroll listener at the bottom again,
        // which asks for page two once more.
        grid.rvFrame.scrollBy(0, -1);
        grid.rvFrame.scrollBy(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.frames.size() == 41 && grid.frames.get(40) != null;
            }
        });
    }

    @Test
    public void oneFrameOnlineSavesThePhotoInsideTheServersFrame() throws Exception {
        OneFrameOnlineActivity editor = tapFrame(0, "1-green.png", OneFrameOnlineActivity.class);
        waitForFrame(editor.ivFrame, Color.rgb(56, 142, 60));
        // A missing file first, which leaves the slot offered, then a magenta photo fills it.
        pickMissing(editor, editor.btnAdd1);
        pick(editor, editor.btnAdd1, Color.MAGENTA);
        // change frame: the strip lists the server's one-window frames
        editor.txtFrame.performClick();
        shadowOf(getMainLooper()).idle();
        // Row 1 of the frame strip is the frame with the purple border.
        editor.rvFrame.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForFrame(editor.ivFrame, PURPLE);

        Bitmap saved = save(editor);
        // The centre shows the photo, and (4,4) near the corner shows the frame's border.
        assertColor(Color.MAGENTA, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertColor(PURPLE, saved.getPixel(4, 4));
    }

    @Test
    public void twoFrameOnlineOpensForNumberFrameTwoAndSavesBothPhotos() throws Exception {
        // Grid position 3 is 2-blue.png, a two-window frame, so TwoFrameOnlineActivity opens.
        TwoFrameOnlineActivity editor = tapFrame(3, "2-blue.png", TwoFrameOnlineActivity.class);
        int blue = Color.rgb(25, 118, 210);
        waitForFrame(editor.ivFrame, blue);
        pick(editor, editor.btnAdd1, Color.YELLOW);
        // both slots must hold a photo before saving
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertEquals(editor.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        pickMissing(editor, editor.btnAdd2);
        pick(editor, editor.btnAdd2, Color.CYAN);

        Bitmap saved = save(editor);
        // Photo one fills the left half and photo two the right, and x = half falls on the blue
        // divider. For a saved width of 400 the samples are at x 100, 300 and 200, all at y 60.
        int half = saved.getWidth() / 2;
        assertColor(Color.YELLOW, saved.getPixel(half / 2, 60));
        assertColor(Color.CYAN, saved.getPixel(half + half / 2, 60));
        assertColor(blue, saved.getPixel(half, 60));
    }

    @Test
    public void offlineTheChooserOpensNoGrid() throws Exception {
        FrameChooseActivity chooser = open(FrameChooseActivity.class, null);
        // Clearing the active network makes the chooser see the device as offline.
        shadowOf((ConnectivityManager) chooser.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(chooser).clickMenuItem(R.id.action_more);
        // No grid is started; the connection toast is shown instead.
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertEquals("Please check your Internet connection to download frames!!!", ShadowToast.getTextOfLatestToast());
    }
}
