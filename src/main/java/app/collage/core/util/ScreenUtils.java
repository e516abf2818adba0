/*
 * Reads the current display metrics of a context's resources to convert dp to pixels and to report
 * the screen's size in pixels.
 */
package app.collage.core.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen sizes and dp conversion, all in pixels.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the density and Math.round rounds the result: 10 dp at
        // density 2.625 is 26.25, giving 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
