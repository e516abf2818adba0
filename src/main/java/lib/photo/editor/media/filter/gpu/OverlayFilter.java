/*
 * Starts from the base class's unchanged copy, then draws bitmap over it with a PorterDuff OVERLAY
 * transfer mode, scaled into a rectangle covering the whole output.
 */
package lib.photo.editor.media.filter.gpu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Blends the second input over the photo in overlay mode, stretched to the photo's size. A 50 %
 * grey texture leaves the photo as it is; lighter or darker textures lighten or darken it.
 */
public class OverlayFilter extends BitmapInputFilter {

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap output = super.apply(source);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        // A null source rectangle takes the whole texture, so a texture of any size is stretched
        // to fit.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, output.getWidth(), output.getHeight()), paint);
        return output;
    }
}
