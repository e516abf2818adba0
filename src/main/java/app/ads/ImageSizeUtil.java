/*
 * Static helpers with no shared state. getPath turns a picked Uri into a file path, reading the
 * media DATA column for a content: Uri and taking the path of any other Uri. isNetworkAvailable
 * asks the connectivity service for a connected active network, and getImageSize maps a photo
 * count to the pixel size each photo is decoded at.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picked-photo helpers: the file path behind a Uri, whether a network is up, and the size the
 * photos of a collage are loaded at.
 */
public class ImageSizeUtil {

    /**
     * A content: Uri is looked up in its provider's DATA column (null when the provider has no
     * row for it); any other Uri, such as file:, gives its own path.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Only the DATA column is requested; the provider may return a null cursor, which
            // gives null.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                // Only the first row is read. getColumnIndexOrThrow throws if the provider has no
                // DATA column, and the finally block still closes the cursor.
                return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as unavailable, as does a network that is
        // present but not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Any first argument other than 0 picks the larger size. The editors pass 960, so 3
     * images load at 700 and 4 at 600. A count of 0 or more than 9 falls back to 612.
     */
    public static int getImageSize(int maxSize, int size) {
        // Fewer photos get a larger size, since each takes a bigger share of the collage: with a
        // first argument of 0, one photo loads at 800 and five at 340.
        switch (size) {
            case 1:
                return (maxSize == 0) ? 800 : 960;
            case 2:
                return (maxSize == 0) ? 600 : 800;
            case 3:
                return (maxSize == 0) ? 500 : 700;
            case 4:
                return (maxSize == 0) ? 400 : 600;
            case 5:
                return (maxSize == 0) ? 340 : 520;
            case 6:
                return (maxSize == 0) ? 300 : 460;
            case 7:
                return (maxSize == 0) ? 300 : 450;
            case 8:
                return (maxSize == 0) ? 280 : 430;
            case 9:
                return (maxSize == 0) ? 260 : 400;
            default:
                return 612;
        }
    }
}
