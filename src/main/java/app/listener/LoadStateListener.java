/*
 * Callbacks marking the start of a load, the loaded bitmaps and its end.
 */
package app.listener;

import android.graphics.Bitmap;

import java.util.List;

public interface LoadStateListener {
    void onLoadStart();

    void onBitmapsLoaded(List<Bitmap> bitmaps);

    void onLoadEnd();
}
