/*
 * Contract for easing curves taking time t, start b, change c and duration d.
 */
package app.image.draw;

/**
 * 缓动接口
 */
public interface Easing {
    double ease(double t, double b, double c, double d);
}
