package app.ads;

/**
 * Static data shared by the editors.
 */
public class TemplateLayouts {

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
}
