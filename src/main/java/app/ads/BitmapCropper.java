/*
 * Builds a new dstWidth by dstHeight ARGB_8888 bitmap from the centred part of src that has the
 * target aspect ratio, scaled to fill it; null, recycled or non-positive-size input returns src
 * itself.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapCropper {
    public static Bitmap cropCenter(Bitmap src, int dstWidth, int dstHeight) {
        if (src == null || src.isRecycled() || dstWidth <= 0 || dstHeight <= 0) {
            return src;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        float targetRatio = (float) dstWidth / dstHeight;
        float currentRatio = (float) srcWidth / srcHeight;

        Rect rectSrc = new Rect(0, 0, srcWidth, srcHeight);

        // cut away the excess height or width so the source matches the target ratio
        if (targetRatio > currentRatio) {
            int newHeight = (int) (srcWidth * (1 / targetRatio));
            rectSrc.top = (srcHeight - newHeight) / 2;
            rectSrc.bottom = rectSrc.top + newHeight;
        } else if (targetRatio < currentRatio) {
            int newWidth = (int) (srcHeight * targetRatio);
            rectSrc.left = (srcWidth - newWidth) / 2;
            rectSrc.right = rectSrc.left + newWidth;
        }

        Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

        Rect rectDst = new Rect(0, 0, dstWidth, dstHeight);

        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(src, rectSrc, rectDst, new Paint());

        return dst;
    }
}
