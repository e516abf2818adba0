/*
 * Callback reporting the position of an item that changed.
 */
package app.listener;

public interface ItemChangeListener {
    void onItemChanged(int itemPosition);
}
