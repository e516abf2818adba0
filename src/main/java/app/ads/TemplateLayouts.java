package app.ads;

import com.zalratec.mix.photo.collage.R;

/**
 * Template data of the 3D and the unique collage: for n photos, THUMBS_n / icons n hold the
 * thumbnails of the template strip and LAYOUTS_n / layouts n the template layouts, where
 * LAYOUTS_n[i] is the layout thumbnail THUMBS_n[i] stands for.
 */
public class TemplateLayouts {
    // 3D collage (SpecialCollageActivity). Slot view classes per template index follow its
    // setupThreeLayout..setupSevenLayout: PorterShapeImageView templates end in _oval/_round
    // (a number after it names the one shaped slot), the others hold TouchImageViews.
    public static final int[] THUMBS_1 = {R.drawable.thumb_tpl_1};
    public static final int[] LAYOUTS_1 = {R.layout.tpl_1};
    public static final int[] THUMBS_2 = {R.drawable.thumb_tpl_2_c11, R.drawable.thumb_tpl_2_r11};
    public static final int[] LAYOUTS_2 = {R.layout.tpl_2_c11, R.layout.tpl_2_r11};
    public static final int[] THUMBS_3 = {
            R.drawable.thumb_tpl_3_r12_oval, R.drawable.thumb_tpl_3_r12,
            R.drawable.thumb_tpl_3_r12_oval1, R.drawable.thumb_tpl_3_c12_round,
            R.drawable.thumb_tpl_3_r21, R.drawable.thumb_tpl_3_c12, R.drawable.thumb_tpl_3_c21,
            R.drawable.thumb_tpl_3_r111};
    public static final int[] LAYOUTS_3 = {
            R.layout.tpl_3_r12_oval, R.layout.tpl_3_r12, R.layout.tpl_3_r12_oval1,
            R.layout.tpl_3_c12_round, R.layout.tpl_3_r21, R.layout.tpl_3_c12, R.layout.tpl_3_c21,
            R.layout.tpl_3_r111};
    public static final int[] THUMBS_4 = {
            R.drawable.thumb_tpl_4_r22, R.drawable.thumb_tpl_4_r22_oval, R.drawable.thumb_tpl_4_r13,
            R.drawable.thumb_tpl_4_r22_round, R.drawable.thumb_tpl_4_r31,
            R.drawable.thumb_tpl_4_r13_oval, R.drawable.thumb_tpl_4_r31_round,
            R.drawable.thumb_tpl_4_c13_round, R.drawable.thumb_tpl_4_c13,
            R.drawable.thumb_tpl_4_c31, R.drawable.thumb_tpl_4_c31_oval,
            R.drawable.thumb_tpl_4_r1111_round};
    public static final int[] LAYOUTS_4 = {
            R.layout.tpl_4_r22, R.layout.tpl_4_r22_oval, R.layout.tpl_4_r13,
            R.layout.tpl_4_r22_round, R.layout.tpl_4_r31, R.layout.tpl_4_r13_oval,
            R.layout.tpl_4_r31_round, R.layout.tpl_4_c13_round, R.layout.tpl_4_c13,
            R.layout.tpl_4_c31, R.layout.tpl_4_c31_oval, R.layout.tpl_4_r1111_round};
    public static final int[] THUMBS_5 = {
            R.drawable.thumb_tpl_5_r23, R.drawable.thumb_tpl_5_r23_oval,
            R.drawable.thumb_tpl_5_c23_round, R.drawable.thumb_tpl_5_r32,
            R.drawable.thumb_tpl_5_r32_round, R.drawable.thumb_tpl_5_c32_oval};
    public static final int[] LAYOUTS_5 = {
            R.layout.tpl_5_r23, R.layout.tpl_5_r23_oval, R.layout.tpl_5_c23_round,
            R.layout.tpl_5_r32, R.layout.tpl_5_r32_round, R.layout.tpl_5_c32_oval};
    public static final int[] THUMBS_6 = {
            R.drawable.thumb_tpl_6_r33, R.drawable.thumb_tpl_6_r222, R.drawable.thumb_tpl_6_c33,
            R.drawable.thumb_tpl_6_c222, R.drawable.thumb_tpl_6_r123};
    public static final int[] LAYOUTS_6 = {
            R.layout.tpl_6_r33, R.layout.tpl_6_r222, R.layout.tpl_6_c33, R.layout.tpl_6_c222,
            R.layout.tpl_6_r123};
    public static final int[] THUMBS_7 = {
            R.drawable.thumb_tpl_7_r34, R.drawable.thumb_tpl_7_r331_oval7,
            R.drawable.thumb_tpl_7_r43, R.drawable.thumb_tpl_7_c34, R.drawable.thumb_tpl_7_r223};
    public static final int[] LAYOUTS_7 = {
            R.layout.tpl_7_r34, R.layout.tpl_7_r331_oval7, R.layout.tpl_7_r43, R.layout.tpl_7_c34,
            R.layout.tpl_7_r223};
    // Unique collage (UniqueActivity): TouchImageViews, but for the shaped first slot of
    // two-photo template 1 (setupImagesForCount).
    public static final int[] icons1 = {R.drawable.thumb_tpl_1};
    public static final int[] layouts1 = {R.layout.tpl_1};
    public static final int[] icons2 = {
            R.drawable.thumb_tpl_2_c11, R.drawable.thumb_tpl_2_c11_oval1, R.drawable.thumb_tpl_2_r11};
    public static final int[] layouts2 = {
            R.layout.tpl_2_c11, R.layout.tpl_2_c11_oval1, R.layout.tpl_2_r11};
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
    public static final int[] icons8 = {R.drawable.thumb_tpl_8_r44, R.drawable.thumb_tpl_8_c44};
    public static final int[] layouts8 = {R.layout.tpl_8_r44, R.layout.tpl_8_c44};
    public static final int[] icons9 = {R.drawable.thumb_tpl_9_r333, R.drawable.thumb_tpl_9_c333};
    public static final int[] layouts9 = {R.layout.tpl_9_r333, R.layout.tpl_9_c333};
}
