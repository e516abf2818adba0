/*
 * Shares a saved image file through the system chooser, whose title comes from string resources.
 * Any exception while building or starting the intent is logged under the class name and not
 * rethrown, so the caller never sees a failure.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zalratec.mix.photo.collage.R;

import java.io.File;

/**
 * Sharing of a saved image.
 */
public class ShareUtil {
    private static final String TAG = ShareUtil.class.getSimpleName();

    /**
     * Opens a chooser that sends the file at path as an image. A failure is only logged.
     */
    public static void shareImage(Context context, String path) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_with)));
        } catch (Exception e) {
            Log.e(TAG, "Error sharing photo", e);
        }
    }
}
