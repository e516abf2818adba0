package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

import j.b.b;
import j.b.c;

/**
 * Connects the layout to ImageEditorActivity: fills each view field from its id and forwards the
 * back and done buttons to their handlers.
 */
public class ImageEditorActivity_ViewBinding implements Unbinder {
    public ImageEditorActivity target;
    public View backView;
    public View doneView;

    /**
     * The view ids here must exist in image_editor_activity. Fields are assigned before the
     * listeners, so handlers always see bound views.
     */
    public ImageEditorActivity_ViewBinding(final ImageEditorActivity target, View source) {
        this.target = target;
        target.mPhotoEditor = c.b(source, R.id.iv_editor, "field 'mPhotoEditor'", ImageView.class);
        target.llChangePhoto = c.b(source, R.id.ll_change_photo_3d, "field 'llChangePhoto'", LinearLayout.class);
        target.llReset = c.b(source, R.id.ll_reset_3d, "field 'llReset'", LinearLayout.class);
        target.llEffect = c.b(source, R.id.ll_effect_3d, "field 'llEffect'", LinearLayout.class);
        target.llRotate = c.b(source, R.id.ll_rotate_3d, "field 'llRotate'", LinearLayout.class);
        target.llFlip = c.b(source, R.id.ll_flip_3d, "field 'llFlip'", LinearLayout.class);
        target.llContrast = c.b(source, R.id.ll_contrast_3d, "field 'llContrast'", LinearLayout.class);
        target.llOverlay = c.b(source, R.id.ll_overlay_3d, "field 'llOverlay'", LinearLayout.class);
        target.llBlur = c.b(source, R.id.ll_blur_3d, "field 'llBlur'", LinearLayout.class);
        target.llSharpen = c.b(source, R.id.ll_sharpen_3d, "field 'llSharpen'", LinearLayout.class);
        target.llSeekBarContrast = c.b(source, R.id.ll_sb_contrast, "field 'llSeekBarContrast'", LinearLayout.class);
        target.llSeekBarBlur = c.b(source, R.id.ll_sb_blur, "field 'llSeekBarBlur'", LinearLayout.class);
        target.llSeekBarSharpen = c.b(source, R.id.ll_sb_sharpen, "field 'llSeekBarSharpen'", LinearLayout.class);
        target.mSeekBarContrast = c.b(source, R.id.sb_contrast, "field 'mSeekBarContrast'", SeekBar.class);
        target.mSeekBarBlur = c.b(source, R.id.sb_blur, "field 'mSeekBarBlur'", SeekBar.class);
        target.mSeekBarSharpen = c.b(source, R.id.sb_sharpen, "field 'mSeekBarSharpen'", SeekBar.class);
        target.mRvFilter = c.b(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
        target.mRvOverlay = c.b(source, R.id.rv_overlay, "field 'mRvOverlay'", RecyclerView.class);
        target.adView = c.b(source, R.id.adView, "field 'adView'", AdView.class);
        // Back leaves without setting a result, so resultBitmap keeps its previous value.
        View view = c.a(source, R.id.fl_back_editor, "method 'backEditor'");
        this.backView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.backEditor();
            }
        });
        // Done stores the displayed image in resultBitmap and finishes with RESULT_OK.
        View doneButton = c.a(source, R.id.fl_done_editor, "method 'doneEditor'");
        this.doneView = doneButton;
        doneButton.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.doneEditor();
            }
        });
    }
}
