/*
 * Fills a thumbnail strip with background choices in one row: first a swatch for each colour in
 * the resource array, then a thumbnail for each asset under TILES and PICTURES. Every item gets
 * the next position from one counter at the moment it is added, so a tap reports the item with its
 * place in that row order.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalratec.mix.photo.collage.R;

import java.io.IOException;

import app.collage.core.base.resource.model.BackgroundItem;
import app.collage.core.base.resource.model.CollageItem;
import app.collage.core.base.resource.model.ColorItem;
import app.collage.core.base.resource.model.ImageItem;

/**
 * The background pick panel: the colours of R.array.collage_background_colors, then the tiled
 * patterns under assets TILES and the stretched pictures under assets PICTURES. A tap reports
 * the item and its position in the row.
 */
public class CollageBackgroundView extends ThumbnailStrip {

    /**
     * Told which background was tapped.
     */
    public interface OnBackgroundChangedListener {
        void onBackgroundChanged(CollageItem item, int position);
    }

    public static final String TILES = "collage/background/tile";
    public static final String PICTURES = "collage/background/scale";

    private OnBackgroundChangedListener listener;
    /**
     * The next position to hand out, shared by colours and pictures; with 10 colours the first
     * tile gets position 10.
     */
    private int count;

    public CollageBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 48);
        TypedArray colors = context.getResources().obtainTypedArray(R.array.collage_background_colors);
        for (int i = 0; i < colors.length(); i++) {
            // A resource entry that is not a colour gives 0.
            ColorItem item = new ColorItem(colors.getColor(i, 0));
            View swatch = new View(context);
            swatch.setBackgroundColor(item.getColor());
            add(swatch, item);
        }
        // TypedArray must be recycled once read.
        colors.recycle();
        // TITLE is the mode that FreeView.setBackground tiles; SCALE pictures are stretched.
        addImages(TILES, ImageItem.Mode.TITLE);
        addImages(PICTURES, ImageItem.Mode.SCALE);
    }

    public void setOnNewBgItemClickListener(OnBackgroundChangedListener listener) {
        this.listener = listener;
    }

    private void addImages(String folder, ImageItem.Mode mode) {
        String[] names;
        try {
            // Names come back relative to the folder, so the full path is built below.
            names = getContext().getAssets().list(folder);
        } catch (IOException e) {
            // A folder that cannot be listed adds nothing and the rest of the strip still loads.
            return;
        }
        for (String name : names) {
            BackgroundItem item = new BackgroundItem();
            item.setContext(getContext());
            item.setImagePath(folder + "/" + name);
            item.setSource(CollageItem.Source.ASSERT);
            item.setMode(mode);
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail decodes its asset bitmap here, on the calling thread, while the view
            // is constructed.
            thumb.setImageBitmap(item.getBitmap());
            add(thumb, item);
        }
    }

    private void add(View view, final CollageItem item) {
        // The position is copied into a final local so each click reports the position fixed at
        // add time.
        final int position = count++;
        addItem(view, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (listener != null) {
                    listener.onBackgroundChanged(item, position);
                }
            }
        });
    }
}
