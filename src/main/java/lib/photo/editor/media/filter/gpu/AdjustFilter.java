/*
 * apply reads the source into an array. For each pixel and each of the red, green and blue
 * channels it computes v + amount·(v − mean of the four neighbours), rounds the result and clamps
 * it to 0–255. It writes the result to a new ARGB_8888 bitmap, copying alpha unchanged.
 */
package lib.photo.editor.media.filter.gpu;

import android.graphics.Bitmap;

/**
 * Sharpen: each pixel is pushed away from the mean of its four neighbours by level / 5 times
 * the difference. Level 0 leaves the photo as it is.
 */
public class AdjustFilter extends ImageFilter {
    private int level;

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        source.getPixels(in, 0, width, 0, 0, width, height);
        // For example, level 5 gives amount 1: a channel of 100 whose neighbours average 80
        // becomes 100 + (100 − 80) = 120.
        float amount = level / 5f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = in[y * width + x];
                // Edge pixels use themselves in place of a missing neighbour.
                int l = in[y * width + Math.max(x - 1, 0)];
                int r = in[y * width + Math.min(x + 1, width - 1)];
                int u = in[Math.max(y - 1, 0) * width + x];
                int d = in[Math.min(y + 1, height - 1) * width + x];
                // Starts each output pixel from the source alpha; the loop below fills red (shift
                // 16), green (8) and blue (0).
                int pixel = c & 0xFF000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int v = (c >> shift) & 0xFF;
                    int sum = ((l >> shift) & 0xFF) + ((r >> shift) & 0xFF)
                            + ((u >> shift) & 0xFF) + ((d >> shift) & 0xFF);
                    int s = Math.round(v + amount * (v - sum / 4f));
                    // Clamping keeps a strong sharpen from overflowing into the neighbouring
                    // channel's bits.
                    pixel |= Math.max(0, Math.min(255, s)) << shift;
                }
                out[y * width + x] = pixel;
            }
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(out, 0, width, 0, 0, width, height);
        return output;
    }
}
