/*
 * Wraps one Bitmap as a Drawable that paints it at its own pixel size. The constructor records the
 * bitmap's width and height, or zero for a null bitmap, and builds a rectangle from them. draw()
 * uses that rectangle as both source and destination, so the bitmap is copied one-to-one into the
 * canvas's top-left region with a dithered, antialiased, filtered Paint. setAlpha and
 * setColorFilter change that shared Paint, and the intrinsic and minimum sizes all report the
 * recorded dimensions.
 */
package app.image.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class BitmapDrawer extends Drawable {
    /**
     * Set only in the constructor here, so assigning a new bitmap later does not change the
     * reported size.
     */
    public int width = 0, height = 0;
    public Bitmap bitmap;
    public Rect bounds;
    public Paint paint;
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private RectF rect2f;

    public BitmapDrawer(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        } else {
            this.width = 0;
            this.height = 0;
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        bounds = new Rect(0, 0, width, height);
        // Inset by half a pixel on each side; for a 100x80 bitmap it spans 0.5,0.5 to 99.5,79.5.
        rect2f = new RectF(0.5f, 0.5f, width - 0.5f, height - 0.5f);
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A null or recycled bitmap draws nothing, since drawing a recycled bitmap throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, bounds, bounds, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whether or not the bitmap has transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
