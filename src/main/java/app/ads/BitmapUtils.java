/*
 * Bitmap helpers run as stateless static calls. A photo path goes through decodeBitmap, which
 * bounds its size, and then through applyOrientation, which turns it upright; loadBitmap chains
 * the two at the display size. Rendered text is trimmed by cropToContent. The other helpers each
 * return a new bitmap (resize, withAlpha, prepareForSave) or free one (recycle). Only decodeBitmap
 * recycles a bitmap it made itself; every other new bitmap belongs to the caller, who frees it
 * with recycle when done.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Bitmap helpers shared by the editors: crop a rendered text to its pixels, decode a photo file at a bounded size, turn it upright
 * from its EXIF orientation, resize, make a half-transparent overlay copy, prepare for JPEG and
 * recycle.
 */
public class BitmapUtils {

    /**
     * Crops a rendered bitmap to the box of its non-transparent pixels, so a text image carries no
     * empty margin. A fully transparent bitmap is returned as it is.
     */
    public static Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // All pixels are read at once into one int array of width*height entries, row by row, so
        // pixel (x, y) sits at y*width + x.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The box starts inverted, with left and top past the far edge and right and bottom at -1,
        // so the first visible pixel sets all four; if right is still -1 after the scan, nothing
        // was visible.
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The top byte of a packed ARGB int is the alpha, so any pixel that is not fully
                // transparent, however faint, widens the box.
                if (pixels[y * width + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        // The box is inclusive at both ends, hence the +1. If visible pixels span x 10..29 and y
        // 5..14, the result is a 20 x 10 bitmap taken from (10, 5).
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Longest side of a photo loaded for display by loadBitmap.
     */
    private static final int DISPLAY_SIZE = 1024;

    /**
     * Decodes the file so that neither side exceeds maxSize, keeping the aspect ratio: first
     * subsampled by a power of two, then scaled the rest of the way. Null if it cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass allocates no pixels and only fills outWidth and outHeight, which choose
        // the sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the halved image would still be at least maxSize, so the
        // decode never drops below maxSize and the later scale only shrinks. For a 4000 px side
        // and maxSize 1024: 4000/2 = 2000 passes, 4000/4 = 1000 fails, so inSampleSize is 2 and
        // about 2000 px is decoded.
        while (longest / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, 1024 / 2000 = 0.512 shrinks the 2000 px side to 1024. A scale of
        // 1 or more means the decoded image already fits and is returned as decoded.
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        // Math.max(1, ...) keeps a very thin image from rounding a side down to zero, which
        // createScaledBitmap would reject.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // The subsampled bitmap is no longer needed once the scaled copy exists, so it is freed
        // here.
        bitmap.recycle();
        return scaled;
    }

    /**
     * Rotates and/or mirrors the bitmap as the EXIF orientation of the file at path says, so it
     * shows upright. Returns the bitmap itself when the orientation is normal or missing.
     *
     * @throws IOException if the file cannot be read
     */
    public static Bitmap applyOrientation(Bitmap bitmap, String path) throws IOException {
        // A file without an orientation tag reads as ORIENTATION_NORMAL and goes to the default
        // branch.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            // Transpose and transverse are a quarter turn followed by a horizontal mirror;
            // postScale applies the mirror after the rotation already set.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        // With a matrix, createBitmap builds a new bitmap of the transformed pixels, so a quarter
        // turn swaps the sides: a 1024 x 768 photo comes out 768 x 1024. The input bitmap is not
        // recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes a photo file for display, its longest side at most DISPLAY_SIZE, upright.
     */
    public static Bitmap loadBitmap(String path) throws IOException {
        // The decode already bounds the longest side, so the rotation works on an image of at most
        // 1024 px rather than the full photo.
        return applyOrientation(decodeBitmap(path, DISPLAY_SIZE), path);
    }

    /**
     * Scaled copy at the given size; note the height comes first.
     */
    public static Bitmap resize(Bitmap bitmap, int newHeight, int newWidth) {
        // createScaledBitmap takes the width before the height, so the parameters are swapped
        // here; filtering is on for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Returns a new ARGB_8888 copy of the same size, drawn with the given paint alpha (0 to 255). For
     * example, 127 gives roughly half opacity.
     */
    public static Bitmap withAlpha(Bitmap sourceImg, int alpha) {
        Bitmap dstImg = Bitmap.createBitmap(sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstImg);
        // The new bitmap is cleared to fully transparent, so pixels the source leaves transparent
        // stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        // The paint alpha multiplies each source pixel's own alpha. A pixel at 200 drawn with 127
        // ends near 100, and a fully transparent pixel stays transparent.
        paint.setAlpha(alpha);
        canvas.drawBitmap(sourceImg, 0.0f, 0.0f, paint);
        return dstImg;
    }

    /**
     * JPEG keeps no transparency, so the copy written is drawn over white (transparent parts
     * would otherwise turn black).
     */
    public static Bitmap prepareForSave(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // White goes down first, then the bitmap is drawn over it with the default source-over
        // blending, so a half-transparent pixel comes out blended with white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return output;
    }

    /**
     * Null-safe; a bitmap already recycled is left alone.
     */
    public static void recycle(Bitmap bitmap) {
        // Checking isRecycled first lets the same bitmap be passed here more than once.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
