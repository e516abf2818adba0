/*
 * A GLSurfaceView that makes itself the render target of a GPUImage and passes images and filters
 * through to it. Both constructors run init, so gpuImage exists before any setter is called. When
 * ratio is nonzero, onMeasure fits the largest box of that width-to-height shape inside the space
 * offered. A ratio of zero leaves measuring to GLSurfaceView.
 */
package com.zalratec.mix.photo.collage.base.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends GLSurfaceView {
    /**
     * Holds the last filter passed to setFilter, which getFilter returns.
     */
    public GPUImageFilter filter;
    public GPUImage gpuImage;
    /**
     * Width divided by height; 0 means the view has no fixed shape.
     */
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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.ratio == 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Example: with ratio 1.5 and 900x900 offered, 900/1.5 = 600 is less than 900, so height
        // becomes 600 and width stays 900.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Shrink one side so the view keeps the requested width/height ratio
        if (width / this.ratio < height) {
            height = Math.round(width / this.ratio);
        } else {
            width = Math.round(height * this.ratio);
        }
        // Both specs are EXACTLY, so the computed size is the one used.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        this.gpuImage.setFilter(filter);
        // Asks for a new frame so the new filter is drawn.
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        this.gpuImage.setImage(bitmap);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
        // The current image is deleted whenever the shape changes, so setImage has to be called
        // again after setRatio.
        this.gpuImage.deleteImage();
    }

    public void setImage(Uri uri) {
        this.gpuImage.setImage(uri);
    }

    public void setImage(File file) {
        this.gpuImage.setImage(file);
    }
}
