/*
 * A horizontal row of segments that reports the index of any tapped child to one listener.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of segment views (its children, declared in the layout). A tap on a child reports that
 * child's index to the OnSegmentSelectListener.
 */
public class SegmentedView extends LinearLayout {

    private OnSegmentSelectListener listener;

    public SegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSegmentedViewOnSelect(OnSegmentSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached once, after inflation, so children added later get none.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is looked up at tap time; setSegmentedViewOnSelect must have been
                    // called before the first tap.
                    listener.onSegmentSelected(indexOfChild(view));
                }
            });
        }
    }

    /** Receives the index of the tapped segment. */
    public interface OnSegmentSelectListener {
        void onSegmentSelected(int index);
    }
}
