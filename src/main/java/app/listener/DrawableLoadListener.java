/*
 * Callback that receives a Drawable once it has been loaded.
 */
package app.listener;

import android.graphics.drawable.Drawable;

public interface DrawableLoadListener {
    void onDrawableLoaded(Drawable drawable);
}
