/*
 * Four quarter-turn orientations, from no rotation through 270 degrees.
 */
package app.image.draw;

public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}
