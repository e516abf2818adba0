/*
 * An immutable colour resource holding one packed ARGB int.
 */
package app.collage.core.base.resource.model;

/**
 * A plain colour background (ARGB).
 */
public class ColorItem extends CollageItem {

    private final int color;

    public ColorItem(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
