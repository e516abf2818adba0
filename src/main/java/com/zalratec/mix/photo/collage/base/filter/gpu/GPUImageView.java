package com.zalratec.mix.photo.collage.base.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * GLSurfaceView that draws through a GPUImage and can be locked to a width/height ratio.
 */
public class GPUImageView extends GLSurfaceView {
    public GPUImageFilter filter;
    public GPUImage gpuImage;
    public float ratio = 0.0f;

    public GPUImageFilter getFilter() {
        return this.filter;
    }

    public GPUImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public GPUImageView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        this.gpuImage = new GPUImage(getContext());
        this.gpuImage.setGLSurfaceView(this);
    }

    @Override
    public void onMeasure(int i, int i2) {
        // A ratio of 0 means no fixed shape, so normal measuring applies.
        if (this.ratio == 0.0f) {
            super.onMeasure(i, i2);
            return;
        }
        int size = MeasureSpec.getSize(i);
        int size2 = MeasureSpec.getSize(i2);
        // Shrink one side so the view keeps the requested width/height ratio
        if (((float) size) / this.ratio < ((float) size2)) {
            // Example: ratio 1.5 in a 900x900 space gives 900 / 1.5 = 600 < 900, so the height
            // becomes 600.
            size2 = Math.round(((float) size) / this.ratio);
        } else {
            size = Math.round(((float) size2) * this.ratio);
        }
        // 1073741824 is MeasureSpec.EXACTLY, so the parent must use exactly the computed size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, 1073741824), MeasureSpec.makeMeasureSpec(size2, 1073741824));
    }

    public void setFilter(GPUImageFilter gPUImageFilter) {
        this.filter = gPUImageFilter;
        this.gpuImage.setFilter(gPUImageFilter);
        // Redraws at once so the new filter shows without waiting for another frame.
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        this.gpuImage.setImage(bitmap);
    }

    public void setRatio(float f) {
        this.ratio = f;
        // The view is measured again with the new ratio.
        requestLayout();
        this.gpuImage.deleteImage();
    }

    public void setImage(Uri uri) {
        this.gpuImage.setImage(uri);
    }

    public void setImage(File file) {
        this.gpuImage.setImage(file);
    }
}
