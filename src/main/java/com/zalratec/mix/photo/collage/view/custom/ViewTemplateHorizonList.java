/*
 * setManager draws one thumbnail for each style, keeps it in thumbs, and adds it to the strip with
 * a click listener bound to that thumbnail and style. dispose recycles every thumbnail it kept.
 * drawThumb scales each slot from template units (FrameItem.SIZE across) down to itemSize pixels.
 * It paints a slot either as its filled and stroked outline or as its mask tinted in one colour.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.collage.core.base.resource.model.CollageItem;
import app.collage.core.base.resource.model.CollageManager;
import app.collage.core.base.resource.model.CollageStyle;
import lib.photo.editor.media.collage.layout.FrameItem;

/**
 * Lists the styles of a CollageManager as thumbnails drawn from their slots; a tap reports the
 * thumbnail and the style.
 */
public class ViewTemplateHorizonList extends ThumbnailStrip {

    /**
     * Told which style was tapped.
     */
    public interface OnTemplateChangedListener {
        void onTemplateChanged(Bitmap thumb, CollageItem style);
    }

    private static final int BACKGROUND = 0xFFE0E0E0;
    private static final int SLOT = 0xFF546E7A;
    private static final int MASKED_SLOT = 0xFF26A69A;

    private OnTemplateChangedListener listener;
    private final List<Bitmap> thumbs = new ArrayList<>();

    public ViewTemplateHorizonList(Context context, AttributeSet attrs) {
        super(context, attrs, 48);
    }

    public void setManager(CollageManager manager) {
        // Each call appends: tiles from an earlier call stay both in the strip and in thumbs.
        for (int i = 0; i < manager.getCount(); i++) {
            final CollageStyle style = manager.getStyle(i);
            final Bitmap thumb = drawThumb(style);
            thumbs.add(thumb);
            ImageView item = new ImageView(getContext());
            item.setImageBitmap(thumb);
            addItem(item, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The bitmap handed over is the one shown in the tile, so it becomes
                        // unusable once dispose recycles it.
                        listener.onTemplateChanged(thumb, style);
                    }
                }
            });
        }
    }

    public void setOnTemplateChangedListener(OnTemplateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Recycles the thumbnails.
     */
    public void dispose() {
        // The tiles still display these bitmaps, so call this only once the strip is no longer
        // drawn.
        for (Bitmap thumb : thumbs) {
            thumb.recycle();
        }
        thumbs.clear();
    }

    // each slot's outline, parted by a grey line, or its mask in another colour, on a grey square
    private Bitmap drawThumb(CollageStyle style) {
        Bitmap thumb = Bitmap.createBitmap(itemSize, itemSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        canvas.drawColor(BACKGROUND);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(SLOT);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setColor(BACKGROUND);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps the mask's alpha and replaces its colour with MASKED_SLOT, so any mask
        // artwork is drawn as a flat shape.
        maskPaint.setColorFilter(new PorterDuffColorFilter(MASKED_SLOT, PorterDuff.Mode.SRC_IN));
        // Pixels per template unit. For example, an itemSize of 144 px gives 144 / 3060 ≈ 0.047.
        float scale = itemSize / FrameItem.SIZE;
        for (FrameItem frame : style.getFrames()) {
            // Aspect 1 treats the layout as square, which matches the square thumbnail; the rect
            // comes back in template units and is scaled below.
            Rect rect = frame.getRect(1f);
            if (frame.getMask() != null) {
                Bitmap mask = frame.loadMask(getContext());
                canvas.drawBitmap(mask, null, new RectF(rect.left * scale, rect.top * scale,
                        rect.right * scale, rect.bottom * scale), maskPaint);
                // Each mask is decoded, drawn and recycled straight away, so only one mask bitmap
                // is held at a time.
                mask.recycle();
            } else {
                // Offsets of 0, 0 keep the template origin at the thumbnail's corner, so each path
                // lands where its slot sits in the template.
                Path path = frame.getPath(scale, scale, 0, 0, 1f);
                canvas.drawPath(path, paint);
                // Stroking the same path in the background colour over the fill keeps neighbouring
                // slots visibly apart.
                canvas.drawPath(path, line);
            }
        }
        return thumb;
    }
}
