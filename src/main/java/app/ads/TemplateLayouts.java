package app.ads;

import com.zalratec.mix.photo.collage.R;

/**
 * Static data shared by the editors.
 */
public class TemplateLayouts {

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
