/*
 * An ImageView that returns from onDraw without drawing anything when its drawable is a
 * BitmapDrawable whose bitmap has been recycled; any other image draws as usual.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that skips drawing its image, instead of throwing, once the bitmap it shows has
 * been recycled.
 */
public class IgnoreRecycleImageView extends ImageView {

    public IgnoreRecycleImageView(Context context) {
        super(context);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Only bitmap drawables are checked, because they are the only ones whose bitmap can be
        // read here.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                // The background is drawn before onDraw is called, so it still shows; only the
                // image is skipped.
                return;
            }
        }
        super.onDraw(canvas);
    }
}
