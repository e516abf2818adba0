/*
 * apply copies the pixels into an int array, then runs three rounds of a horizontal followed by a
 * vertical boxBlur, passing the data back and forth between two arrays. It then builds the output
 * bitmap from the result. boxBlur keeps a running sum per channel, so each pixel costs the same
 * whatever the level.
 */
package lib.photo.editor.media.collage.effect;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap on the CPU: three passes of a box blur along the rows and then the columns,
 * which comes close to a Gaussian blur. The level is the box radius in pixels; 0 gives an
 * unblurred copy.
 */
public class BitmapEffect {
    private final Bitmap bitmap;
    private int level;

    public BitmapEffect(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns a new blurred bitmap; the one given to the constructor is only read.
     */
    public Bitmap apply() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each round reads pixels into buffer along rows, then buffer back into pixels along
        // columns, so pixels always holds the latest result. With a level of 0 or below the loop
        // never runs and the output is an unblurred copy.
        for (int pass = 0; pass < 3 && level > 0; pass++) {
            // Rows: height lines of width pixels each. Each row starts width entries after the
            // previous one, and neighbouring pixels are 1 apart.
            boxBlur(pixels, buffer, height, width, width, 1);
            // Columns: width lines of height pixels each. Each column starts 1 entry after the
            // previous one, and neighbouring pixels are width apart.
            boxBlur(buffer, pixels, width, height, 1, width);
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Averages each pixel with the level pixels on either side along one direction: lines of
     * length count, step apart, each line starting lineStep after the previous one. Pixels past
     * the edge repeat the edge pixel.
     */
    private void boxBlur(int[] in, int[] out, int lines, int count, int lineStep, int step) {
        // For example, level 2 averages a window of 5 pixels.
        int window = 2 * level + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the sums for pixel 0 over offsets -level..level. Indices are clamped, so the
            // edge pixel stands in for the missing ones.
            for (int i = -level; i <= level; i++) {
                int c = in[start + Math.max(0, Math.min(count - 1, i)) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            for (int i = 0; i < count; i++) {
                // Integer division truncates, so each pass can round a channel down by up to one.
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window one step: adds the pixel entering at i + level + 1 and drops
                // the one leaving at i - level, with both indices clamped to the line.
                int add = in[start + Math.min(count - 1, i + level + 1) * step];
                int drop = in[start + Math.max(0, i - level) * step];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                b += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }
}
