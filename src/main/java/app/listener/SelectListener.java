/*
 * Callback reporting the position of a selected item.
 */
package app.listener;

public interface SelectListener {
    void onItemSelected(int position);
}
