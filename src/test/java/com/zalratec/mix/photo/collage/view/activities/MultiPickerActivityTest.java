/*
 * Tests the multi-photo picker against FakeMediaStore, which holds one white image in alps and two
 * in Beach. Each test opens a picker through open, which stops the previous controller first and
 * passes the type as the is_start extra. It then clicks album rows, photo rows and the selection
 * strip, idling the main looper after every click so adapter changes land before the asserts read
 * them. The checks cover album names with counts, each type's selection limit and toast, the
 * editor each type starts, and the back button.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.testutil.FakeMediaStore;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J4: the photo picker over the test's media store. */
@RunWith(RobolectricTestRunner.class)
public class MultiPickerActivityTest {
    /**
     * Paths FakeMediaStore returns for the two Beach images; they are compared with selectedPaths
     * and with the started intent's extras.
     */
    private String sea1;
    private String sea2;
    /**
     * The picker opened last. open calls tearDown before building a new one, so only one picker is
     * running at any time.
     */
    private ActivityController<MultiPickerActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Storage permissions are granted before the media store is installed and before any
        // picker is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeMediaStore.install();
        FakeMediaStore.addImage("alps", "snow", Color.WHITE);
        sea1 = FakeMediaStore.addImage("Beach", "sea1", Color.BLUE);
        sea2 = FakeMediaStore.addImage("Beach", "sea2", Color.CYAN);
    }

    /** The bus reaches every started picker (also of earlier tests): stop the last one. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop();
            // Cleared so that a second tearDown, from @After after open already stopped this one,
            // does nothing.
            controller = null;
        }
    }

    /** Opens a picker of the type (0: no extras) after stopping the one before. */
    private MultiPickerActivity open(int type) {
        tearDown();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPickerActivity.class);
        // Type 0 leaves out the is_start extra, which is the case where the picker reuses the last
        // type.
        if (type != 0) {
            intent.putExtra("is_start", type);
        }
        controller = Robolectric.buildActivity(MultiPickerActivity.class, intent).setup().visible();
        // Idled so the albums loaded after setup are in the adapter before rows are looked up.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // position off screen throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the album "Beach" (second row, as the list is sorted ignoring case). */
    private static void openBeach(MultiPickerActivity activity) {
        click(row(activity.mRecyclerViewAlbum, 1));
    }

    @Test
    public void picksPhotosOfAnAlbumAndStartsTheCollageEditorWithThem() {
        MultiPickerActivity activity = open(111);
        RecyclerView albums = activity.mRecyclerViewAlbum;
        assertEquals(2, albums.getAdapter().getItemCount());
        // An album row shows the folder name followed by its image count in parentheses.
        assertEquals("alps(1)", ((TextView) row(albums, 0).findViewById(R.id.tv_album_name)).getText().toString());
        assertEquals("Beach(2)", ((TextView) row(albums, 1).findViewById(R.id.tv_album_name)).getText().toString());

        openBeach(activity);
        assertEquals("Beach", activity.mTvAlbumName.getText().toString());
        RecyclerView photos = activity.mRecyclerViewAlbumDetail;
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(2, photos.getAdapter().getItemCount());
        click(row(photos, 0));
        click(row(photos, 1));
        assertEquals("2", activity.mTvPicker.getText().toString());
        assertEquals(2, activity.mRvListPicker.getAdapter().getItemCount());

        // A tap on the first strip item takes it out again.
        click(row(activity.mRvListPicker, 0));
        assertEquals("1", activity.mTvPicker.getText().toString());
        // Photo row 0 is sea2 and row 1 is sea1, so taking out the first strip item leaves only
        // sea1.
        assertEquals(Arrays.asList(sea1), activity.selectedPaths);

        click(activity.findViewById(R.id.tv_start));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(sea1), next.getStringArrayListExtra("key_list_path"));
    }

    @Test
    public void twoFoldersOfTheSameNameAreTwoAlbums() throws Exception {
        // A second folder also named Beach: albums are kept apart by folder, not by name, giving
        // three rows.
        FakeMediaStore.addImage("DCIM/Beach", "sand", Color.YELLOW);
        MultiPickerActivity activity = open(111);
        RecyclerView albums = activity.mRecyclerViewAlbum;
        assertEquals(3, albums.getAdapter().getItemCount());
        // The new one-photo Beach sorts before the original two-photo Beach.
        assertEquals("Beach(1)", ((TextView) row(albums, 1).findViewById(R.id.tv_album_name)).getText().toString());
        assertEquals("Beach(2)", ((TextView) row(albums, 2).findViewById(R.id.tv_album_name)).getText().toString());
    }

    @Test
    public void eachTypeStopsAtItsLimitWithItsToast() {
        int[] types = {111, 222, 333, 444};
        // Limits in the same order as types: 333 allows 7 and the others 9; 333 also shows the
        // max_3D_image text.
        int[] limits = {9, 9, 7, 9};
        for (int i = 0; i < types.length; i++) {
            MultiPickerActivity activity = open(types[i]);
            String max = activity.getString(types[i] == 333 ? R.string.max_3D_image : R.string.max_image);
            assertEquals(max, activity.mTvMaxSelected.getText().toString());
            openBeach(activity);
            // Toasts are reset so the null check below sees only toasts raised while filling up to
            // the limit.
            ShadowToast.reset();
            for (int n = 0; n < limits[i]; n++) {
                // Alternates rows 0 and 1, adding the same two photos again and again; the size
                // reaching the limit shows that repeats count toward it.
                click(row(activity.mRecyclerViewAlbumDetail, n % 2));
            }
            assertNull(ShadowToast.getTextOfLatestToast());
            // One click past the limit: the size stays at the limit and the max toast appears.
            click(row(activity.mRecyclerViewAlbumDetail, 0));
            assertEquals(limits[i], activity.selectedPaths.size());
            assertEquals(String.valueOf(limits[i]), activity.mTvPicker.getText().toString());
            assertEquals(max, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void startWithNothingPickedAsksForAPhoto() {
        MultiPickerActivity activity = open(111);
        click(activity.findViewById(R.id.tv_start));
        assertEquals(activity.getString(R.string.min_photo), ShadowToast.getTextOfLatestToast());
        // Nothing picked, so no editor is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startOpensTheEditorOfEachTypeAndAPickerWithoutTypeReusesIt() {
        int[] types = {111, 222, 333, 444};
        Class<?>[] editors = {CollageActivity.class, FreeStyleActivity.class, SpecialCollageActivity.class, UniqueActivity.class};
        for (int i = 0; i < types.length; i++) {
            MultiPickerActivity activity = open(types[i]);
            openBeach(activity);
            // Row 0 is sea2, the path every editor's intent must carry.
            click(row(activity.mRecyclerViewAlbumDetail, 0));
            click(activity.findViewById(R.id.tv_start));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(editors[i].getName(), next.getComponent().getClassName());
            assertEquals(Arrays.asList(sea2), next.getStringArrayListExtra("key_list_path"));
        }
        // The editors come back to the picker without a type: the last one started (444) is used.
        assertEquals(444, open(0).pickerType);
    }

    @Test
    public void backLeavesTheAlbumFirstThenGoesHome() {
        MultiPickerActivity activity = open(333);
        openBeach(activity);
        // The first back press only closes the open album: the album list returns, the title goes
        // back to the album string, and the activity keeps running.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mRecyclerViewAlbum.getVisibility());
        assertEquals(View.GONE, activity.mRecyclerViewAlbumDetail.getVisibility());
        assertEquals(activity.getString(R.string.album), activity.mTvAlbumName.getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The back button in the album list then starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP
        // and finishes the picker.
        click(activity.findViewById(R.id.fl_back_album));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
