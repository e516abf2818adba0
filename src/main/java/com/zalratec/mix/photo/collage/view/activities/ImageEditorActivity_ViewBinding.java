/*
 * Connects ImageEditorActivity to its inflated layout in Butter Knife style. The constructor looks
 * up each view field by id, checks its type and assigns it, then wires the back and done buttons
 * to backEditor and doneEditor. backView and doneView are kept so that unbind can detach their
 * listeners later, and unbind is the matching teardown for everything the constructor sets.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageEditorActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; while non-null, the bindings are still live.
     */
    public ImageEditorActivity target;
    public View backView;
    public View doneView;

    /**
     * Each lookup carries the name of the field it fills, so a view missing from the layout or of
     * the wrong type fails at once with that name instead of leaving a null field behind.
     */
    public ImageEditorActivity_ViewBinding(final ImageEditorActivity target, View source) {
        this.target = target;
        target.mPhotoEditor = Utils.findRequiredViewAsType(source, R.id.iv_editor, "field 'mPhotoEditor'", ImageView.class);
        target.llChangePhoto = Utils.findRequiredViewAsType(source, R.id.ll_change_photo_3d, "field 'llChangePhoto'", LinearLayout.class);
        target.llReset = Utils.findRequiredViewAsType(source, R.id.ll_reset_3d, "field 'llReset'", LinearLayout.class);
        target.llEffect = Utils.findRequiredViewAsType(source, R.id.ll_effect_3d, "field 'llEffect'", LinearLayout.class);
        target.llRotate = Utils.findRequiredViewAsType(source, R.id.ll_rotate_3d, "field 'llRotate'", LinearLayout.class);
        target.llFlip = Utils.findRequiredViewAsType(source, R.id.ll_flip_3d, "field 'llFlip'", LinearLayout.class);
        target.llContrast = Utils.findRequiredViewAsType(source, R.id.ll_contrast_3d, "field 'llContrast'", LinearLayout.class);
        target.llOverlay = Utils.findRequiredViewAsType(source, R.id.ll_overlay_3d, "field 'llOverlay'", LinearLayout.class);
        target.llBlur = Utils.findRequiredViewAsType(source, R.id.ll_blur_3d, "field 'llBlur'", LinearLayout.class);
        target.llSharpen = Utils.findRequiredViewAsType(source, R.id.ll_sharpen_3d, "field 'llSharpen'", LinearLayout.class);
        target.llSeekBarContrast = Utils.findRequiredViewAsType(source, R.id.ll_sb_contrast, "field 'llSeekBarContrast'", LinearLayout.class);
        target.llSeekBarBlur = Utils.findRequiredViewAsType(source, R.id.ll_sb_blur, "field 'llSeekBarBlur'", LinearLayout.class);
        target.llSeekBarSharpen = Utils.findRequiredViewAsType(source, R.id.ll_sb_sharpen, "field 'llSeekBarSharpen'", LinearLayout.class);
        target.mSeekBarContrast = Utils.findRequiredViewAsType(source, R.id.sb_contrast, "field 'mSeekBarContrast'", SeekBar.class);
        target.mSeekBarBlur = Utils.findRequiredViewAsType(source, R.id.sb_blur, "field 'mSeekBarBlur'", SeekBar.class);
        target.mSeekBarSharpen = Utils.findRequiredViewAsType(source, R.id.sb_sharpen, "field 'mSeekBarSharpen'", SeekBar.class);
        target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
        target.mRvOverlay = Utils.findRequiredViewAsType(source, R.id.rv_overlay, "field 'mRvOverlay'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        View view = Utils.findRequiredView(source, R.id.fl_back_editor, "method 'backEditor'");
        this.backView = view;
        // The debouncing listener ignores clicks that come too soon after one already handled, so
        // a double tap does not run backEditor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backEditor();
            }
        });
        // Bound to doneEditor, which stores the displayed bitmap and finishes with RESULT_OK; the
        // same debouncing guards against a repeated finish.
        View doneButton = Utils.findRequiredView(source, R.id.fl_done_editor, "method 'doneEditor'");
        this.doneView = doneButton;
        doneButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doneEditor();
            }
        });
    }

    /**
     * Clears the activity's view fields and detaches the click listeners. A second call throws,
     * because target is cleared on the first.
     */
    @Override
    public void unbind() {
        ImageEditorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any field, so a repeat call stops at the check above.
        this.target = null;

        target.mPhotoEditor = null;
        target.llChangePhoto = null;
        target.llReset = null;
        target.llEffect = null;
        target.llRotate = null;
        target.llFlip = null;
        target.llContrast = null;
        target.llOverlay = null;
        target.llBlur = null;
        target.llSharpen = null;
        target.llSeekBarContrast = null;
        target.llSeekBarBlur = null;
        target.llSeekBarSharpen = null;
        target.mSeekBarContrast = null;
        target.mSeekBarBlur = null;
        target.mSeekBarSharpen = null;
        target.mRvFilter = null;
        target.mRvOverlay = null;
        target.adView = null;

        // Removing the listeners drops the anonymous classes, which hold the activity through the
        // final target parameter, so the buttons no longer keep it reachable.
        backView.setOnClickListener(null);
        backView = null;
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
