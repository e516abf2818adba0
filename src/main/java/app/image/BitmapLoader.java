/*
 * Decodes the files behind a list of URIs on a new background thread and returns the bitmaps
 * through a LoadStateListener. start builds a loader, stores the callback and starts the thread.
 * onLoadStart runs on that worker thread, while onBitmapsLoaded is posted through a Handler made
 * in the constructor, so start needs a thread with a Looper. mainHandler is static, so each new
 * loader replaces it.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.BitmapUtils;
import app.listener.LoadStateListener;

public class BitmapLoader  {
    private static Handler mainHandler;
    int maxSize;
    List<Uri> uris = null;
    private LoadStateListener callback;

    private BitmapLoader(List<Uri> uris, int maxSize) {
        this.uris = uris;
        this.maxSize = maxSize;
        mainHandler = new Handler();
    }

    public static void start(List<Uri> uris, int maxSize, LoadStateListener callback) {
        BitmapLoader loader = new BitmapLoader(uris, maxSize);
        loader.setCallback(callback);
        loader.startLoading();
    }

    private void startLoading() {
        new Thread(new LoadTask()).start();
    }

    private void setCallback(LoadStateListener callback) {
        this.callback = callback;
    }

    private Bitmap loadBitmap(String path) throws IOException {
        Bitmap bitmap = null;
        if (path != null) {
            Bitmap decodedBitmap = BitmapUtils.decodeBitmap(path, this.maxSize);
            bitmap = BitmapUtils.applyOrientation(decodedBitmap, path);
            Matrix matrix = new Matrix();
            // With the identity matrix over the full size this can hand back the same object, and
            // the check below skips recycling in that case.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // the decoded bitmap is no longer needed once a copy has been made
            if (!(bitmap == rotatedBitmap || decodedBitmap.isRecycled())) {
                decodedBitmap.recycle();
            }
            return rotatedBitmap;
        }
        return bitmap;
    }

    private class LoadTask implements Runnable {
        private LoadTask() {
        }

        public void run() {
            try {
                if (BitmapLoader.this.callback != null) {
                    BitmapLoader.this.callback.onLoadStart();
                }
                List<Bitmap> bitmaps = new ArrayList<>();
                for (Uri uri : BitmapLoader.this.uris) {
                    // Only the path part of each URI is passed on; null or recycled results are
                    // left out, so the list can be shorter than uris.
                    Bitmap bitmap = BitmapLoader.this.loadBitmap(uri.getPath());
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmaps.add(bitmap);
                    }
                }
                // deliver the result on the thread that created the loader
                BitmapLoader.mainHandler.post(new ResultPoster(bitmaps));
            } catch (Exception e) {
                // Any exception ends the whole batch: nothing is delivered, and onLoadEnd, called
                // only here, runs on the worker thread.
                if (BitmapLoader.this.callback != null) {
                    BitmapLoader.this.callback.onLoadEnd();
                }
            }
        }

        private class ResultPoster implements Runnable {
            private final List bitmaps;

            public ResultPoster(List bitmaps) {
                this.bitmaps = bitmaps;
            }

            public void run() {
                if (BitmapLoader.this.callback != null) {
                    BitmapLoader.this.callback.onBitmapsLoaded(this.bitmaps);
                }
            }
        }
    }
}
