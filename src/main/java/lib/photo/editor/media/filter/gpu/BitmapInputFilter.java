/*
 * Holds the second input for subclasses. setBitmap must be called before apply, because
 * OverlayFilter draws this field directly.
 */
package lib.photo.editor.media.filter.gpu;

import android.graphics.Bitmap;

/**
 * A filter with a second input: a bitmap (for example a texture) combined with the photo.
 * Subclasses need a public no-argument constructor, because editors create them by class.
 */
public abstract class BitmapInputFilter extends ImageFilter {
    protected Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
