package app.ads;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Static data the editors share: the text fonts and the colour palette with its seek-bar thumbs.
 */
public class TemplateLayouts {

    /** Font files under assets/fonts/, in the order the font pager shows them. */
    public static String[] fontFiles = {
            "DejaVuSerif.ttf",
            "DejaVuSerif-BoldItalic.ttf",
            "DejaVuSansMono.ttf",
            "DejaVuSansMono-Bold.ttf"
    };

    /** Text and shadow colours, picked by seek-bar position. */
    public static int[] colors = {
            Color.WHITE,
            Color.BLACK,
            Color.RED,
            0xFFFF9800,
            Color.YELLOW,
            Color.GREEN,
            Color.CYAN,
            Color.BLUE,
            0xFF9C27B0,
            Color.MAGENTA,
            Color.GRAY
    };

    /** A round seek-bar thumb filled with colors[colorIndex] and ringed in grey so white and black show. */
    public static Drawable createThumbDrawable(Resources res, int colorIndex) {
        int size = (int) (24 * res.getDisplayMetrics().density);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(colors[colorIndex]);
        thumb.setStroke(size / 8, Color.DKGRAY);
        thumb.setSize(size, size);
        return thumb;
    }
}
