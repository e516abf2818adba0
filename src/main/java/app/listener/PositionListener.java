/*
 * Callback reporting a single int position.
 */
package app.listener;

public interface PositionListener {
    void onPosition(int position);
}
