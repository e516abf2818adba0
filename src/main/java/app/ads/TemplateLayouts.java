package app.ads;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zalratec.mix.photo.collage.R;

/**
 * Static data the editors share.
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

    /**
     * Gradient backgrounds, each a colour list drawn from top to bottom.
     */
    public static final int[][] GRADIENTS = {
            {0xFFFF9A9E, 0xFFFAD0C4},
            {0xFFA18CD1, 0xFFFBC2EB},
            {0xFF84FAB0, 0xFF8FD3F4},
            {0xFFF6D365, 0xFFFDA085},
            {0xFF4FACFE, 0xFF00F2FE},
            {0xFF43E97B, 0xFF38F9D7},
            {0xFFFA709A, 0xFFFEE140},
            {0xFF30CFD0, 0xFF330867},
            {0xFF667EEA, 0xFF764BA2},
            {0xFF232526, 0xFF414345}
    };

    /**
     * One tile per filter of FilterConfig.filterSet.filterTypes, in the same order.
     */
    public static final int[] FILTER_ICONS = {
            R.drawable.filter_none, R.drawable.filter_gray, R.drawable.filter_sepia,
            R.drawable.filter_invert, R.drawable.filter_warm, R.drawable.filter_cool,
            R.drawable.filter_contrast, R.drawable.filter_vintage};

    /**
     * Overlay textures, indexed by the position OverlayAdapter posts. Index 0 is the "none"
     * texture: a 50 % grey, which an overlay blend leaves without effect.
     */
    public static final int[] overlays = {
            R.drawable.blank, R.drawable.overlay_red, R.drawable.overlay_green,
            R.drawable.overlay_blue, R.drawable.overlay_yellow};
}
