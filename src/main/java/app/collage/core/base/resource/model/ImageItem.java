/*
 * Base of the image-backed resources. It keeps a path and a fill mode (SCALE unless set) and
 * decodes the path from the assets or from a file, depending on the inherited source. Each decode
 * makes a new bitmap that the caller owns.
 */
package app.collage.core.base.resource.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image resource: a path (asset or file, per the source) and how it fills its area.
 */
public class ImageItem extends CollageItem {

    /**
     * TITLE: the image is tiled; SCALE: it is stretched over the area.
     */
    public enum Mode {
        TITLE,
        SCALE
    }

    private String imagePath;
    private Mode mode = Mode.SCALE;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Decodes a new bitmap from the image path: from the assets for ASSERT, from the file for
     * CACHE. Null when it cannot be read.
     */
    public Bitmap decodeBitmap(Context context) {
        // A file source needs no context; only the asset branch uses it.
        if (getSource() == Source.CACHE) {
            return BitmapFactory.decodeFile(imagePath);
        }
        return decodeAsset(context, imagePath);
    }

    /**
     * Decodes a new bitmap from an asset path; null when the asset is missing or unreadable.
     */
    public static Bitmap decodeAsset(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            // decodeStream returns null for data it cannot decode, so an asset that can be read
            // but is not a valid image also yields null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path, and an error while closing is ignored so it
            // never replaces the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
