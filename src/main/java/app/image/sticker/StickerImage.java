/*
 * Holds one sticker's bitmap, the size of the box it fills and the matrix that places that box on
 * a canvas. setBitmap must run before draw or getBitmap, because it creates the drawer and sets
 * the box size. draw, getCorners, getCenter and contains all go through the same matrix, so
 * changing the matrix moves the drawing and the hit area together.
 */
package app.image.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import app.image.draw.BitmapDrawer;

/**
 * One sticker: a bitmap shown as a box whose longer side is baseSize (the bitmap is stretched to
 * it), placed on the sticker canvas by a matrix.
 */
public class StickerImage {
    /**
     * The length the box's longer side is stretched to; setBitmap reads it, so changing it later
     * only takes effect on the next setBitmap.
     */
    public int baseSize;
    public int width;
    public int height;
    /**
     * Null until setBitmap runs; getBitmap and draw need it.
     */
    public BitmapDrawer drawer;
    /**
     * Maps the sticker's width x height box to canvas coordinates.
     */
    public Matrix matrix = new Matrix();
    /**
     * Whether the sticker canvas outlines the box even when the sticker is not selected.
     */
    public boolean borderVisible;

    public StickerImage(int baseSize) {
        this.baseSize = baseSize;
    }

    public void setBitmap(Bitmap bitmap) {
        drawer = new BitmapDrawer(bitmap);
        // A 300 x 600 bitmap with baseSize 720 gives a 360 x 720 box.
        float fit = (float) baseSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Rounding means the shorter side can differ by a pixel from the exact ratio; the longer
        // side comes out as baseSize.
        width = Math.round(bitmap.getWidth() * fit);
        height = Math.round(bitmap.getHeight() * fit);
    }

    public Bitmap getBitmap() {
        return drawer.getBitmap();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Draws the bitmap stretched over the box and placed by the matrix; a recycled bitmap draws
     * nothing.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // The drawer's own width and height differ from the box, so scaling by box over drawer
        // size stretches the bitmap onto the box; the matrix, concatenated first, then places the
        // stretched result.
        canvas.scale((float) width / drawer.width, (float) height / drawer.height);
        drawer.draw(canvas);
        canvas.restore();
    }

    /**
     * The box's corners on the canvas as x, y pairs: top-left, top-right, bottom-right,
     * bottom-left.
     */
    public float[] getCorners() {
        float[] points = {0, 0, width, 0, width, height, 0, height};
        // mapPoints rewrites the array in place, so the local corner coordinates become canvas
        // coordinates in the same array.
        matrix.mapPoints(points);
        return points;
    }

    /**
     * The box's centre on the canvas as x, y.
     */
    public float[] getCenter() {
        float[] point = {width / 2f, height / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /**
     * Whether the canvas point (x, y) lies on the placed box.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the point back through the inverse turns the test for a rotated or scaled box
        // into a plain range check in the box's own coordinates.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edges count as inside.
        return point[0] >= 0 && point[0] <= width && point[1] >= 0 && point[1] <= height;
    }
}
