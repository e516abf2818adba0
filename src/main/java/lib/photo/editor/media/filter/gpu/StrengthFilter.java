/*
 * Builds its colour matrix once in the constructor and leaves the drawing to ImageFilter.apply.
 */
package lib.photo.editor.media.filter.gpu;

import android.graphics.ColorMatrix;

/**
 * Contrast: each colour channel is stretched away from mid-grey by the level as a factor, so
 * level 1 leaves the photo as it is and 2 doubles the contrast.
 */
public class StrengthFilter extends ImageFilter {

    public StrengthFilter(int level) {
        super(contrast(level));
    }

    static ColorMatrix contrast(float factor) {
        // The offset keeps 128 fixed. For example, factor 2 gives an offset of −128: 128 stays
        // 128, while 192 becomes 256 and is clamped to 255.
        float offset = 128f * (1f - factor);
        return new ColorMatrix(new float[]{
                factor, 0, 0, 0, offset,
                0, factor, 0, 0, offset,
                0, 0, factor, 0, offset,
                0, 0, 0, 1, 0});
    }
}
