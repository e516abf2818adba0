/*
 * getRect and getPath both build on spacedOutline. spacedOutline scales the y coordinates by the
 * aspect and finds the winding from the signed area. It then moves each edge inwards by corner or
 * by half of touchlineWidth, as onBorder decides, and intersects each pair of neighbouring moved
 * edges to get the new corners. Nothing is cached, so changes made through setCorner and
 * setTouchlineWidth take effect on the next call. onBorder tests the unscaled points, so a border
 * edge is recognised whatever the aspect.
 */
package lib.photo.editor.media.collage.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;

import app.collage.core.base.resource.model.ImageItem;

/**
 * One photo slot of a collage style: a convex outline in the template square, SIZE units wide and
 * high. Edges lying on the square's border are inset by the outer margin (setCorner); every other
 * edge is a touch line shared with a neighbour and is inset by half the inner spacing
 * (setTouchlineWidth), so neighbours end up that far apart. Heights are scaled by the aspect
 * (layout height / width) that getRect and getPath are given.
 */
public class FrameItem {

    public static final float SIZE = 3060f;

    // x0, y0, x1, y1, ... in template units
    private final float[] points;
    private final String mask;
    private final boolean canCorner;
    private final boolean showFrame;
    private final boolean shadow;
    /**
     * Mutable insets, read afresh on every spacedOutline call.
     */
    private int touchlineWidth;
    private int corner;

    /**
     * @param points         outline corners in order, in template units
     * @param mask           asset path of an alpha mask shaping the slot, or null
     * @param touchlineWidth initial inner spacing, template units
     * @param corner         initial outer margin, template units
     */
    public FrameItem(float[] points, String mask, boolean canCorner, boolean showFrame,
                     boolean shadow, int touchlineWidth, int corner) {
        this.points = points;
        this.mask = mask;
        this.canCorner = canCorner;
        this.showFrame = showFrame;
        this.shadow = shadow;
        this.touchlineWidth = touchlineWidth;
        this.corner = corner;
    }

    /**
     * Bounding box of the spaced outline, in template units.
     */
    public Rect getRect(float aspect) {
        float[] p = spacedOutline(aspect);
        // Starts from the first corner, so no sentinel values are needed. The outline must have at
        // least one corner.
        float left = p[0], top = p[1], right = p[0], bottom = p[1];
        for (int i = 2; i < p.length; i += 2) {
            left = Math.min(left, p[i]);
            right = Math.max(right, p[i]);
            top = Math.min(top, p[i + 1]);
            bottom = Math.max(bottom, p[i + 1]);
        }
        // Rounds to whole template units; the heights already include the aspect.
        return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }

    /**
     * The spaced outline in the pixels of a cell whose top-left corner is (left, top) in template
     * units: a point (x, y) maps to ((x - left) * sx, (y - top) * sy).
     */
    public Path getPath(float sx, float sy, int left, int top, float aspect) {
        float[] p = spacedOutline(aspect);
        Path path = new Path();
        // For example, with sx = sy = 0.1 and left = top = 100, a corner at (600, 300) lands at
        // (50, 20).
        path.moveTo((p[0] - left) * sx, (p[1] - top) * sy);
        for (int i = 2; i < p.length; i += 2) {
            path.lineTo((p[i] - left) * sx, (p[i + 1] - top) * sy);
        }
        path.close();
        return path;
    }

    /*
     * Moves every edge inwards by its spacing and joins the moved edges at their intersections.
     */
    private float[] spacedOutline(float aspect) {
        int n = points.length / 2;
        float[] x = new float[n];
        float[] y = new float[n];
        float area = 0;
        for (int i = 0; i < n; i++) {
            x[i] = points[2 * i];
            // Only y is scaled. For example, with aspect 0.5 a corner at (3060, 3060) becomes
            // (3060, 1530), which describes a layout half as high as it is wide.
            y[i] = points[2 * i + 1] * aspect;
        }
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            // Shoelace sum, which gives twice the signed area; only its sign is used.
            area += x[i] * y[j] - x[j] * y[i];
        }
        // With y pointing down, a positive area means clockwise corners; the inward normal of
        // an edge (dx, dy) is then (-dy, dx).
        float side = area > 0 ? 1 : -1;
        // for each edge i (corner i to corner i+1): a point of the moved edge and its direction
        float[] ax = new float[n];
        float[] ay = new float[n];
        float[] ux = new float[n];
        float[] uy = new float[n];
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float dx = x[j] - x[i];
            float dy = y[j] - y[i];
            // Consecutive corners must differ, because a zero-length edge would divide by zero
            // here.
            float length = (float) Math.hypot(dx, dy);
            ux[i] = dx / length;
            uy[i] = dy / length;
            // For example, with corner 20 and touchlineWidth 40, a border edge moves in 20 units
            // and a shared edge also moves 20. Two neighbours on a shared line therefore end up 40
            // apart.
            float inset = onBorder(i, j) ? corner : touchlineWidth / 2f;
            // (ax, ay) is corner i shifted along the inward normal side·(-uy, ux) by the inset.
            // The moved edge passes through this point with direction (ux, uy).
            ax[i] = x[i] - side * uy[i] * inset;
            ay[i] = y[i] + side * ux[i] * inset;
        }
        float[] out = new float[2 * n];
        for (int i = 0; i < n; i++) {
            int k = (i + n - 1) % n;
            // 2D cross product of the incoming edge k and the outgoing edge i. A value near zero
            // means the two edges are parallel.
            float cross = ux[k] * uy[i] - uy[k] * ux[i];
            if (Math.abs(cross) < 1e-6f) {
                // straight through: the moved corner lies on the moved edge i
                out[2 * i] = ax[i];
                out[2 * i + 1] = ay[i];
            } else {
                // Solves ak + s·uk = ai + t·ui for s by crossing both sides with ui, then walks s
                // along the moved edge k. For a clockwise square whose corner (0, 0) has both
                // edges on the border and corner 20, this gives (20, 20).
                float s = ((ax[i] - ax[k]) * uy[i] - (ay[i] - ay[k]) * ux[i]) / cross;
                out[2 * i] = ax[k] + s * ux[k];
                out[2 * i + 1] = ay[k] + s * uy[k];
            }
        }
        return out;
    }

    // whether the edge from corner i to corner j lies on the border of the template square
    private boolean onBorder(int i, int j) {
        float xi = points[2 * i], yi = points[2 * i + 1];
        float xj = points[2 * j], yj = points[2 * j + 1];
        // Uses exact float compares, so only corners given exactly at 0 or SIZE count as lying on
        // the border.
        return (xi == xj && (xi == 0 || xi == SIZE)) || (yi == yj && (yi == 0 || yi == SIZE));
    }

    public void setTouchlineWidth(int touchlineWidth) {
        this.touchlineWidth = touchlineWidth;
    }

    /**
     * Sets the outer margin: the inset of the edges on the template's border.
     */
    public void setCorner(int corner) {
        this.corner = corner;
    }

    /**
     * Asset path of the slot's mask, or null for a slot shaped by its outline alone.
     */
    public String getMask() {
        return mask;
    }

    /**
     * Decodes a new mask bitmap; its alpha shapes the photo.
     */
    public Bitmap loadMask(Context context) {
        // Each call decodes a fresh bitmap, which the caller recycles once it has been drawn.
        return ImageItem.decodeAsset(context, mask);
    }

    public boolean isCanCorner() {
        return canCorner;
    }

    public boolean isShowFrame() {
        return showFrame;
    }

    public boolean hasShadow() {
        return shadow;
    }
}
