/*
 * Callback delivering a date string paired with a path string.
 */
package app.listener;

public interface PairStringListener {
    void onPair(String date, String path);
}
