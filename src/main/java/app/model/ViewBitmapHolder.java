/*
 * Bundles a view with a bitmap; the constructor leaves text null and textColor at 0.
 */
package app.model;

import android.graphics.Bitmap;
import android.view.View;

public class ViewBitmapHolder {
    public View view;
    public Bitmap bitmap;
    public String text;
    public int textColor;

    public ViewBitmapHolder(View view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }
}
