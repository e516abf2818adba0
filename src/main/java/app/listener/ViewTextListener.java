/*
 * Callback passing a view together with a text string.
 */
package app.listener;

import android.view.View;

public interface ViewTextListener {
    void onViewText(View view, String text);
}
