/*
 * Cubic ease-out: starts fast, slows, and returns b+c when t equals d.
 */
package app.image.draw;

/**
 * 缓出
 */
public class CubicEaseOut implements Easing {
    @Override
    public double ease(double t, double b, double c, double d) {
        return c * ((t = t / d - 1) * t * t + 1) + b;
    }
}
