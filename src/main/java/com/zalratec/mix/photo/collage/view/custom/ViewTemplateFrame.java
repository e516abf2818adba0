/*
 * Fills the strip with a text tile for no frame, followed by one thumbnail for each file found
 * under FRAMES in the assets. Each tile's click listener keeps its own CollageTemplate and
 * forwards it to whatever listener is set at the time of the tap. The listener can therefore be
 * set after construction.
 */
package com.zalratec.mix.photo.collage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mix.photo.collage.R;

import java.io.IOException;

import app.collage.core.base.resource.model.CollageItem;
import app.collage.core.base.resource.model.CollageTemplate;

/**
 * The frame pick panel: a "none" entry (the template named "ori") and the frame artwork under
 * assets FRAMES. A tap reports the CollageTemplate.
 */
public class ViewTemplateFrame extends ThumbnailStrip {

    /**
     * Told which frame was tapped.
     */
    public interface OnTemplateFrameSelectListener {
        void onFrameSelected(CollageItem frame);
    }

    public static final String FRAMES = "collage/frame";

    private OnTemplateFrameSelectListener listener;

    public ViewTemplateFrame(Context context, AttributeSet attrs) {
        super(context, attrs, 44);
        setBackgroundColor(0xFFE0E0E0);
        TextView none = new TextView(context);
        none.setGravity(Gravity.CENTER);
        none.setText(R.string.frame_none);
        add(none, new CollageTemplate("ori"));
        String[] names;
        // If listing the assets fails, only the "none" tile is shown.
        try {
            names = context.getAssets().list(FRAMES);
        } catch (IOException e) {
            names = new String[0];
        }
        for (String name : names) {
            // The template name is the file name without its extension, so "heart.png" becomes
            // "heart". Every asset name must contain a dot: otherwise lastIndexOf returns -1 and
            // substring throws.
            CollageTemplate frame = new CollageTemplate(name.substring(0, name.lastIndexOf('.')));
            frame.setImagePath(FRAMES + "/" + name);
            frame.setSource(CollageItem.Source.ASSERT);
            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.FIT_XY);
            // Every frame is decoded to a bitmap inside the constructor, on the thread that builds
            // the view.
            thumb.setImageBitmap(frame.decodeBitmap(context));
            add(thumb, frame);
        }
    }

    public void setOnTemplateFrameSelectListener(OnTemplateFrameSelectListener listener) {
        this.listener = listener;
    }

    private void add(View view, final CollageTemplate frame) {
        addItem(view, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    listener.onFrameSelected(frame);
                }
            }
        });
    }
}
