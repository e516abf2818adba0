/*
 * A background image that decodes a new bitmap each time getBitmap is called. setContext must run
 * before getBitmap for an asset source, since the assets are reached through that context.
 */
package app.collage.core.base.resource.model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A pattern or picture background. Each getBitmap call decodes a new bitmap, which the receiver
 * owns (TemplateView recycles it on the next background change).
 */
public class BackgroundItem extends ImageItem {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Bitmap getBitmap() {
        return decodeBitmap(context);
    }
}
