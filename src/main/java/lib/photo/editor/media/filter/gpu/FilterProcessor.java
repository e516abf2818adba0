/*
 * process delegates to the current filter's apply, so filters can be swapped between calls; the
 * processor keeps no other state.
 */
package lib.photo.editor.media.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Runs one filter over a bitmap on the CPU. Until setFilter is called the plain ImageFilter is
 * used, which returns an unchanged copy.
 */
public class FilterProcessor {
    private ImageFilter filter = new ImageFilter();

    /**
     * The context is not needed to draw on the CPU; callers pass the screen they run in.
     */
    public FilterProcessor(Context context) {
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns a new filtered bitmap and leaves the input as it was.
     */
    public Bitmap process(Bitmap bitmap) {
        // Each call allocates a fresh bitmap, which belongs to the caller.
        return filter.apply(bitmap);
    }
}
