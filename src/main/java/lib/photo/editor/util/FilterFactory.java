/*
 * Maps a catalogue filter type to a GPU image filter. Most types fill a single ColorMatrix and
 * wrap it in an ImageFilter. HIGH_CONTRAST returns a StrengthFilter instead, and any type not
 * listed gets an ImageFilter built without a matrix.
 */
package lib.photo.editor.util;

import android.content.Context;
import android.graphics.ColorMatrix;

import lib.photo.editor.media.filter.gpu.ImageFilter;
import lib.photo.editor.media.filter.gpu.StrengthFilter;

/**
 * Creates the filter for a catalogue type (see FilterConfig).
 */
public class FilterFactory {

    public static ImageFilter create(Context context, FilterConfig.FilterType type) {
        ColorMatrix matrix = new ColorMatrix();
        switch (type) {
            case GRAYSCALE:
                // A saturation of 0 turns each output channel into the same weighted mix of red,
                // green and blue, so every pixel becomes a grey.
                matrix.setSaturation(0f);
                break;
            case SEPIA:
                matrix.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case INVERT:
                // Each channel becomes 255 minus itself while alpha is kept, so (200, 50, 0) turns
                // into (55, 205, 255).
                matrix.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            case WARM:
                // Red is scaled by 1.15 and blue by 0.85, so (200, 100, 200) becomes (230, 100,
                // 170). The result is clamped to 255 when the matrix is applied.
                matrix.setScale(1.15f, 1.0f, 0.85f, 1f);
                break;
            case COOL:
                matrix.setScale(0.85f, 1.0f, 1.15f, 1f);
                break;
            case HIGH_CONTRAST:
                return new StrengthFilter(2);
            case VINTAGE:
                // faded colours with a yellow-brown cast
                matrix.setSaturation(0.4f);
                // postConcat makes the tint run after the desaturation. Each channel is scaled and
                // then offset, so a red of 100 becomes 0.9·100 + 30 = 120.
                matrix.postConcat(new ColorMatrix(new float[]{
                        0.9f, 0, 0, 0, 30,
                        0, 0.85f, 0, 0, 20,
                        0, 0, 0.7f, 0, 10,
                        0, 0, 0, 1, 0}));
                break;
            default:
                return new ImageFilter();
        }
        return new ImageFilter(matrix);
    }
}
