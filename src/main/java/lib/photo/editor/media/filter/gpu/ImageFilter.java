/*
 * apply allocates an output the size of the source and draws the source at the origin with bitmap
 * filtering, through a ColorMatrixColorFilter when a matrix is set. Subclasses either pass a
 * matrix to the constructor, as StrengthFilter does, or call super.apply and draw further on the
 * result, as OverlayFilter does.
 */
package lib.photo.editor.media.filter.gpu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Base of the photo filters: draws a photo into a new ARGB_8888 bitmap of the same size, through
 * a colour matrix when one is given. Without a matrix the copy is unchanged (the "none" filter).
 * Subclasses change the pixels further by overriding apply.
 */
public class ImageFilter {
    private final ColorMatrix colorMatrix;

    public ImageFilter() {
        this(null);
    }

    public ImageFilter(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    /**
     * Returns a new bitmap; the source is only read.
     */
    public Bitmap apply(Bitmap source) {
        // Always ARGB_8888 whatever the source's config, so every filter output has an alpha
        // channel.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (colorMatrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
        canvas.drawBitmap(source, 0, 0, paint);
        return output;
    }
}
