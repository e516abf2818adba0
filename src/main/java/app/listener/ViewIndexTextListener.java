/*
 * Callback passing a view together with an int index and a text string.
 */
package app.listener;

import android.view.View;

public interface ViewIndexTextListener {
    void onViewIndexText(View view,int index, String text);
}
