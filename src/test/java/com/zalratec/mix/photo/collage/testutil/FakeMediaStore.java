/*
 * Answers media-store queries from a static list of rows that addImage fills as it writes JPEGs to
 * external storage. install registers the provider under the media authority and empties the list.
 * query returns the projected columns it knows, leaves the rest null, and filters by bucket id
 * when a selection is given. The write methods change nothing.
 */
package com.zalratec.mix.photo.collage.testutil;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's media store for tests: answers image queries (with an optional "bucket_id=?"
 * selection) over image files that the test writes with {@link #addImage}.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * The rows are static, so images added before or after install share one list. Each row holds
     * path, id, album folder name and bucket id, in that order.
     */
    private static final List<String[]> ROWS = new ArrayList<>();

    /** Registers the provider for authority "media" and forgets earlier images. */
    public static void install() {
        // Clearing the list keeps images from an earlier test out of this one.
        ROWS.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // Creating the provider with this ProviderInfo registers it for the media authority in the
        // Robolectric resolver.
        Robolectric.buildContentProvider(FakeMediaStore.class).create(info);
    }

    /** Writes a solid-colour JPEG into the album folder (its last name is the album's name) and lists it; returns its path. */
    public static String addImage(String album, String name, int color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), album);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // New rows go first, so the newest image comes first. The id is the row count after
        // adding, so the first image gets 1 and the second gets 2. The bucket id is the album
        // name's hashCode as text.
        ROWS.add(0, new String[]{file.getPath(), String.valueOf(ROWS.size() + 1), dir.getName(), String.valueOf(album.hashCode())});
        return file.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // This order must match the layout of the row arrays built in addImage.
        String[] columns = {"_data", "_id", "bucket_display_name", "bucket_id"};
        // The cursor's columns follow the caller's projection, not the row layout.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] row : ROWS) {
            // Any selection that is not null is treated as a bucket id match, and only args[0] is
            // compared.
            if (selection != null && !row[3].equals(args[0])) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                for (int c = 0; c < columns.length; c++) {
                    if (columns[c].equals(projection[i])) {
                        // A projected column that is not in the list stays null in the row.
                        values[i] = row[c];
                    }
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up, so creation always succeeds.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri is reported as image/jpeg.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
