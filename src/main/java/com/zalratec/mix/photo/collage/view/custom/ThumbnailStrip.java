/*
 * Wraps a horizontal scroll view around a single horizontal LinearLayout. Subclasses pass the item
 * size in dp to the constructor and then call addItem once for each entry. addItem makes each
 * entry a square of itemSize with a 6 dp margin and attaches its click action.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.collage.core.util.ScreenUtils;

/**
 * A horizontally scrolling row of square items, each with its own click action; the base of the
 * collage pick panels.
 */
public class ThumbnailStrip extends HorizontalScrollView {

    /**
     * Item edge in pixels, public so subclasses can draw thumbnails of exactly this size.
     */
    public final int itemSize;
    private final int margin;
    private final LinearLayout row;

    public ThumbnailStrip(Context context, AttributeSet attrs, float itemDp) {
        super(context, attrs);
        itemSize = ScreenUtils.dpToPx(context, itemDp);
        margin = ScreenUtils.dpToPx(context, 6);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView hosts only one direct child, so every item goes into this row and
        // not into the strip itself.
        addView(row);
    }

    public void addItem(View item, View.OnClickListener action) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        params.setMargins(margin, margin, margin, margin);
        item.setOnClickListener(action);
        row.addView(item, params);
    }
}
