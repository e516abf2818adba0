/*
 * Callback passing a view, two coordinate pairs x1,y1 and x2,y2, and an index.
 */
package app.listener;

import android.view.View;

public interface ViewRectListener {
    void onViewRect(View view, int x1, int y1, int x2, int y2, int index);
}
