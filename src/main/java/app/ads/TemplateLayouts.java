/*
 * Static data and process-wide state shared by the editors: fonts, colours, gradients, filter and
 * overlay tiles, and the template tables of the 3D and unique collages. The mutable static flags
 * are written by one screen and read by another. They hold only what was last set in the running
 * process and start at false or 0 after a restart. Arrays indexed in parallel must keep the same
 * length and order: each THUMBS_n with LAYOUTS_n, each icons n with layouts n, FILTER_ICONS with
 * the filter list, and each list position with the index it posts.
 */
package app.ads;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zalratec.mix.photo.collage.R;

/**
 * Static data the editors share. The 3D and the unique collage: for n photos, THUMBS_n / icons n hold
 * the thumbnails of the template strip and LAYOUTS_n / layouts n the template layouts, where
 * LAYOUTS_n[i] is the layout thumbnail THUMBS_n[i] stands for.
 */
public class TemplateLayouts {

    /** Index of the grid collage cell selected last; the editor's panels act on it. */
    public static int selectedIndex;

    /** Set by the home menu: true when the free-style collage was chosen. */
    public static boolean isStyleMode;

    /** Set by the home menu; cleared on every choice. */
    public static boolean isEditMode;

    /** Whether the grid collage opens on its second tool bar. */
    public static boolean SHOW_HINT;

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
        // 24 dp is converted by the screen density and truncated: at density 3 the thumb is 72 px
        // across.
        int size = (int) (24 * res.getDisplayMetrics().density);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        // colorIndex is the seek-bar position and must lie within colors (0 to 10); any other
        // value throws ArrayIndexOutOfBoundsException.
        thumb.setColor(colors[colorIndex]);
        // The ring width is one eighth of the diameter, so it scales with the thumb: 9 px for a 72
        // px thumb.
        thumb.setStroke(size / 8, Color.DKGRAY);
        // setSize gives the shape an intrinsic size, which a seek bar uses to lay out its thumb;
        // without it the shape reports none.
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

    // 3D collage (SpecialCollageActivity). Slot view classes per template index follow its
    // setupThreeLayout..setupSevenLayout: PorterShapeImageView templates end in _oval/_round
    // (a number after it names the one shaped slot), the others hold TouchImageViews.
    public static final int[] THUMBS_1 = {R.drawable.thumb_tpl_1};
    /**
     * LAYOUTS_1 has one entry, so the one-photo template strip offers a single choice.
     */
    public static final int[] LAYOUTS_1 = {R.layout.tpl_1};
    public static final int[] THUMBS_2 = {R.drawable.thumb_tpl_2_c11, R.drawable.thumb_tpl_2_r11};
    /**
     * Two-photo templates: THUMBS_2[0] stands for LAYOUTS_2[0], and so on; both arrays hold two
     * entries.
     */
    public static final int[] LAYOUTS_2 = {R.layout.tpl_2_c11, R.layout.tpl_2_r11};
    /**
     * Eight three-photo templates. A thumbnail added here needs its layout at the same index in
     * LAYOUTS_3, or a tap would open a different layout or run past the end.
     */
    public static final int[] THUMBS_3 = {
            R.drawable.thumb_tpl_3_r12_oval, R.drawable.thumb_tpl_3_r12,
            R.drawable.thumb_tpl_3_r12_oval1, R.drawable.thumb_tpl_3_c12_round,
            R.drawable.thumb_tpl_3_r21, R.drawable.thumb_tpl_3_c12, R.drawable.thumb_tpl_3_c21,
            R.drawable.thumb_tpl_3_r111};
    /**
     * The same eight entries as THUMBS_3 in the same order; tpl_3_r12_oval and tpl_3_r12_oval1 are
     * separate templates.
     */
    public static final int[] LAYOUTS_3 = {
            R.layout.tpl_3_r12_oval, R.layout.tpl_3_r12, R.layout.tpl_3_r12_oval1,
            R.layout.tpl_3_c12_round, R.layout.tpl_3_r21, R.layout.tpl_3_c12, R.layout.tpl_3_c21,
            R.layout.tpl_3_r111};
    /**
     * Twelve four-photo templates, matched one to one with LAYOUTS_4.
     */
    public static final int[] THUMBS_4 = {
            R.drawable.thumb_tpl_4_r22, R.drawable.thumb_tpl_4_r22_oval, R.drawable.thumb_tpl_4_r13,
            R.drawable.thumb_tpl_4_r22_round, R.drawable.thumb_tpl_4_r31,
            R.drawable.thumb_tpl_4_r13_oval, R.drawable.thumb_tpl_4_r31_round,
            R.drawable.thumb_tpl_4_c13_round, R.drawable.thumb_tpl_4_c13,
            R.drawable.thumb_tpl_4_c31, R.drawable.thumb_tpl_4_c31_oval,
            R.drawable.thumb_tpl_4_r1111_round};
    /**
     * The position picked in the strip indexes this array directly, so reordering it without
     * THUMBS_4 changes which layout a thumbnail opens.
     */
    public static final int[] LAYOUTS_4 = {
            R.layout.tpl_4_r22, R.layout.tpl_4_r22_oval, R.layout.tpl_4_r13,
            R.layout.tpl_4_r22_round, R.layout.tpl_4_r31, R.layout.tpl_4_r13_oval,
            R.layout.tpl_4_r31_round, R.layout.tpl_4_c13_round, R.layout.tpl_4_c13,
            R.layout.tpl_4_c31, R.layout.tpl_4_c31_oval, R.layout.tpl_4_r1111_round};
    /**
     * Six five-photo templates, matched with LAYOUTS_5.
     */
    public static final int[] THUMBS_5 = {
            R.drawable.thumb_tpl_5_r23, R.drawable.thumb_tpl_5_r23_oval,
            R.drawable.thumb_tpl_5_c23_round, R.drawable.thumb_tpl_5_r32,
            R.drawable.thumb_tpl_5_r32_round, R.drawable.thumb_tpl_5_c32_oval};
    public static final int[] LAYOUTS_5 = {
            R.layout.tpl_5_r23, R.layout.tpl_5_r23_oval, R.layout.tpl_5_c23_round,
            R.layout.tpl_5_r32, R.layout.tpl_5_r32_round, R.layout.tpl_5_c32_oval};
    /**
     * Five six-photo templates, matched with LAYOUTS_6.
     */
    public static final int[] THUMBS_6 = {
            R.drawable.thumb_tpl_6_r33, R.drawable.thumb_tpl_6_r222, R.drawable.thumb_tpl_6_c33,
            R.drawable.thumb_tpl_6_c222, R.drawable.thumb_tpl_6_r123};
    public static final int[] LAYOUTS_6 = {
            R.layout.tpl_6_r33, R.layout.tpl_6_r222, R.layout.tpl_6_c33, R.layout.tpl_6_c222,
            R.layout.tpl_6_r123};
    /**
     * Five seven-photo templates. The 3D tables stop at seven photos, so its template lookups here
     * cover one to seven.
     */
    public static final int[] THUMBS_7 = {
            R.drawable.thumb_tpl_7_r34, R.drawable.thumb_tpl_7_r331_oval7,
            R.drawable.thumb_tpl_7_r43, R.drawable.thumb_tpl_7_c34, R.drawable.thumb_tpl_7_r223};
    public static final int[] LAYOUTS_7 = {
            R.layout.tpl_7_r34, R.layout.tpl_7_r331_oval7, R.layout.tpl_7_r43, R.layout.tpl_7_c34,
            R.layout.tpl_7_r223};
    // Unique collage (UniqueActivity): TouchImageViews, but for the shaped first slot of
    // two-photo template 1 (setupImagesForCount).
    public static final int[] icons1 = {R.drawable.thumb_tpl_1};
    /**
     * The unique collage reuses many of the drawables and layouts of the 3D tables, so a change to
     * one of those resources shows in both collages.
     */
    public static final int[] layouts1 = {R.layout.tpl_1};
    /**
     * Index 1 here is c11_oval1, so the shaped-slot case is tied to that index; inserting an entry
     * before it would move it.
     */
    public static final int[] icons2 = {
            R.drawable.thumb_tpl_2_c11, R.drawable.thumb_tpl_2_c11_oval1, R.drawable.thumb_tpl_2_r11};
    public static final int[] layouts2 = {
            R.layout.tpl_2_c11, R.layout.tpl_2_c11_oval1, R.layout.tpl_2_r11};
    /**
     * From three photos on, each count has two templates, with icons n and layouts n in the same
     * order.
     */
    public static final int[] icons3 = {R.drawable.thumb_tpl_3_c111, R.drawable.thumb_tpl_3_r111};
    public static final int[] layouts3 = {R.layout.tpl_3_c111, R.layout.tpl_3_r111};
    public static final int[] icons4 = {R.drawable.thumb_tpl_4_r22, R.drawable.thumb_tpl_4_c1111};
    public static final int[] layouts4 = {R.layout.tpl_4_r22, R.layout.tpl_4_c1111};
    public static final int[] icons5 = {R.drawable.thumb_tpl_5_r23, R.drawable.thumb_tpl_5_r32};
    public static final int[] layouts5 = {R.layout.tpl_5_r23, R.layout.tpl_5_r32};
    public static final int[] icons6 = {R.drawable.thumb_tpl_6_r33, R.drawable.thumb_tpl_6_c222};
    public static final int[] layouts6 = {R.layout.tpl_6_r33, R.layout.tpl_6_c222};
    public static final int[] icons7 = {R.drawable.thumb_tpl_7_r34, R.drawable.thumb_tpl_7_r43};
    public static final int[] layouts7 = {R.layout.tpl_7_r34, R.layout.tpl_7_r43};
    /**
     * Eight and nine photos appear only in these unique-collage tables, which matches getImageSize
     * also stopping at nine.
     */
    public static final int[] icons8 = {R.drawable.thumb_tpl_8_r44, R.drawable.thumb_tpl_8_c44};
    public static final int[] layouts8 = {R.layout.tpl_8_r44, R.layout.tpl_8_c44};
    public static final int[] icons9 = {R.drawable.thumb_tpl_9_r333, R.drawable.thumb_tpl_9_c333};
    public static final int[] layouts9 = {R.layout.tpl_9_r333, R.layout.tpl_9_c333};
}
