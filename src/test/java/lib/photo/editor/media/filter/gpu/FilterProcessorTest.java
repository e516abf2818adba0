/*
 * Runs every filter type through FilterProcessor on an 8 x 8 two-colour bitmap. Each output must
 * be a new bitmap, and its pixels must differ from the input's for every type except NONE. The
 * input's pixels must stay as they were. The overlay checks decode bitmaps from
 * TemplateLayouts.overlays. The sharpen and blur checks compare a pixel far from the colour edge
 * with one next to it, using AdjustFilter and BitmapEffect.
 */
package lib.photo.editor.media.filter.gpu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.ads.TemplateLayouts;
import lib.photo.editor.media.collage.effect.BitmapEffect;
import lib.photo.editor.util.FilterConfig;
import lib.photo.editor.util.FilterFactory;

@RunWith(RobolectricTestRunner.class)
public class FilterProcessorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Left half red-brown, right half light blue: every filter must change some of it. */
    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                photo.setPixel(x, y, x < 4 ? Color.rgb(160, 60, 30) : Color.rgb(120, 180, 230));
            }
        }
        return photo;
    }

    /**
     * Rows are copied end to end with the stride equal to the width, so index 8 * y + x is pixel
     * (x, y).
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private Bitmap run(ImageFilter filter, Bitmap input) {
        // A new processor for every run, so no filter state carries over from one run to the next.
        FilterProcessor processor = new FilterProcessor(context);
        processor.setFilter(filter);
        return processor.process(input);
    }

    private Bitmap overlay(int index, Bitmap input) {
        OverlayFilter filter = new OverlayFilter();
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), TemplateLayouts.overlays[index]));
        return run(filter, input);
    }

    @Test
    public void everyTileFilterChangesPixelsOnANewBitmapAndLeavesTheInput() {
        // init fills filterSet; the size check ties the filter order to the icon list, so index i
        // means the same filter in both.
        FilterConfig.init();
        assertEquals(TemplateLayouts.FILTER_ICONS.length, FilterConfig.filterSet.filterTypes.size());
        Bitmap input = photo();
        int[] before = pixels(input);
        for (int i = 0; i < TemplateLayouts.FILTER_ICONS.length; i++) {
            FilterConfig.FilterType type = FilterConfig.filterSet.filterTypes.get(i);
            Bitmap output = run(FilterFactory.create(context, type), input);
            assertTrue(output != input);
            // NONE must give identical pixels, and every other type must change at least one.
            assertEquals(type == FilterConfig.FilterType.NONE, Arrays.equals(before, pixels(output)));
            // Checked inside the loop, so the first filter that writes into its input fails at
            // once.
            assertArrayEquals(before, pixels(input));
        }
    }

    @Test
    public void noneOverlayKeepsThePhotoAndOthersTintIt() {
        Bitmap input = photo();
        int[] before = pixels(input);
        // Overlay 0 keeps red and blue within 2 of the input; green is not compared.
        int[] kept = pixels(overlay(0, input));
        for (int i = 0; i < kept.length; i++) {
            assertEquals(Color.red(before[i]), Color.red(kept[i]), 2);
            assertEquals(Color.blue(before[i]), Color.blue(kept[i]), 2);
        }
        int[] tinted = pixels(overlay(1, input));
        // Index 60 is pixel (4, 7), in the light-blue half with red 120; overlay 1 must raise that
        // red by more than 20.
        assertTrue(Color.red(tinted[60]) > Color.red(before[60]) + 20);
        assertArrayEquals(before, pixels(input));
    }

    @Test
    public void sharpenAndBlurWorkOnTheEdgeOnly() {
        Bitmap input = photo();
        int[] before = pixels(input);
        AdjustFilter sharpen = new AdjustFilter();
        sharpen.setLevel(5);
        int[] sharp = pixels(run(sharpen, input));
        BitmapEffect blur = new BitmapEffect(input);
        blur.setLevel(1);
        int[] blurred = pixels(blur.apply());
        // column 0 lies 4 px from the edge between the halves: both leave it alone
        assertEquals(before[0], sharp[0]);
        assertEquals(before[0], blurred[0]);
        // column 3 borders the blue half: sharpening darkens its blue, blurring lifts it
        assertTrue(Color.blue(sharp[3]) < Color.blue(before[3]));
        assertTrue(Color.blue(blurred[3]) > Color.blue(before[3]));
        assertArrayEquals(before, pixels(input));
        // BitmapEffect is built on the input itself, so this also requires that applying it leaves
        // the input unrecycled.
        assertFalse(input.isRecycled());
    }
}
