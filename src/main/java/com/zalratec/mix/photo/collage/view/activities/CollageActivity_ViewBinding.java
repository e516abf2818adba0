/*
 * Binds CollageActivity's layout into its fields and hooks up four click handlers, so the activity
 * needs no findViewById calls of its own. The constructor has to run after the layout is set,
 * because every lookup is required and throws when an id is absent. The fields are assigned
 * directly, so they must not be private in CollageActivity. Only the four click views are kept
 * here; unbind clears their listeners and drops the target, and leaves the activity's fields
 * untouched.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.base.collage.ui.TemplateView;

public class CollageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses it as the flag that shows whether unbinding has already
     * happened.
     */
    public CollageActivity target;
    /**
     * The four click views, held only so unbind can remove their listeners.
     */
    public View resetTwoView;
    public View shadowView;
    public View gradientView;
    public View returnView;

    public CollageActivity_ViewBinding(final CollageActivity collageActivity, View view) {
        this.target = collageActivity;
        // findRequiredViewAsType also checks the view's class and throws if the layout element has
        // a different type.
        collageActivity.mTemplateView = Utils.findRequiredViewAsType(view, R.id.template_view, "field 'mTemplateView'", TemplateView.class);
        // The include containers are bound as a plain View, so no type check applies to them.
        collageActivity.mViewFunctionOne = Utils.findRequiredView(view, R.id.include_bottom_function_one, "field 'mViewFunctionOne'");
        collageActivity.mViewFunctionTwo = Utils.findRequiredView(view, R.id.include_bottom_function_two, "field 'mViewFunctionTwo'");
        // The photo tool buttons are only stored; no click handler is attached to them here,
        // unlike the four views bound further down.
        collageActivity.llSwap = Utils.findRequiredViewAsType(view, R.id.ll_swap, "field 'llSwap'", LinearLayout.class);
        collageActivity.llChangePhoto = Utils.findRequiredViewAsType(view, R.id.ll_change_photo, "field 'llChangePhoto'", LinearLayout.class);
        collageActivity.llReset = Utils.findRequiredViewAsType(view, R.id.ll_reset, "field 'llReset'", LinearLayout.class);
        collageActivity.llEffect = Utils.findRequiredViewAsType(view, R.id.ll_effect, "field 'llEffect'", LinearLayout.class);
        collageActivity.llRotate = Utils.findRequiredViewAsType(view, R.id.ll_rotate, "field 'llRotate'", LinearLayout.class);
        collageActivity.llFlip = Utils.findRequiredViewAsType(view, R.id.ll_flip, "field 'llFlip'", LinearLayout.class);
        collageActivity.llContrast = Utils.findRequiredViewAsType(view, R.id.ll_contrast, "field 'llContrast'", LinearLayout.class);
        collageActivity.llOverlay = Utils.findRequiredViewAsType(view, R.id.ll_overlay, "field 'llOverlay'", LinearLayout.class);
        collageActivity.llBlur = Utils.findRequiredViewAsType(view, R.id.ll_blur, "field 'llBlur'", LinearLayout.class);
        collageActivity.llSharpen = Utils.findRequiredViewAsType(view, R.id.ll_sharpen, "field 'llSharpen'", LinearLayout.class);
        // Each seek bar and its wrapping layout are separate fields, looked up by different ids.
        collageActivity.llSeekBarContrast = Utils.findRequiredViewAsType(view, R.id.ll_sb_contrast, "field 'llSeekBarContrast'", LinearLayout.class);
        collageActivity.mSeekBarContrast = Utils.findRequiredViewAsType(view, R.id.sb_contrast, "field 'mSeekBarContrast'", SeekBar.class);
        collageActivity.llSeekBarBlur = Utils.findRequiredViewAsType(view, R.id.ll_sb_blur, "field 'llSeekBarBlur'", LinearLayout.class);
        collageActivity.mSeekBarBlur = Utils.findRequiredViewAsType(view, R.id.sb_blur, "field 'mSeekBarBlur'", SeekBar.class);
        collageActivity.llSeekBarSharpen = Utils.findRequiredViewAsType(view, R.id.ll_sb_sharpen, "field 'llSeekBarSharpen'", LinearLayout.class);
        collageActivity.mSeekBarSharpen = Utils.findRequiredViewAsType(view, R.id.sb_sharpen, "field 'mSeekBarSharpen'", SeekBar.class);
        collageActivity.mRvOverlay = Utils.findRequiredViewAsType(view, R.id.rv_overlay, "field 'mRvOverlay'", RecyclerView.class);
        collageActivity.mRvFilter = Utils.findRequiredViewAsType(view, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
        // The string argument names the field only for the error message raised when the id is
        // missing.
        collageActivity.mTvNoti = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'mTvNoti'", TextView.class);
        // The four seek bars below are searched from the root view passed in, not from
        // mViewAdjust.
        collageActivity.mViewAdjust = Utils.findRequiredView(view, R.id.include_view_adjust, "field 'mViewAdjust'");
        collageActivity.mSeekBarInner = Utils.findRequiredViewAsType(view, R.id.sb_inner, "field 'mSeekBarInner'", SeekBar.class);
        collageActivity.mSeekBarOuter = Utils.findRequiredViewAsType(view, R.id.sb_outer, "field 'mSeekBarOuter'", SeekBar.class);
        collageActivity.mSeekBarConner = Utils.findRequiredViewAsType(view, R.id.sb_conner, "field 'mSeekBarConner'", SeekBar.class);
        collageActivity.mSeekBarRotation = Utils.findRequiredViewAsType(view, R.id.sb_rotation, "field 'mSeekBarRotation'", SeekBar.class);
        // Six LinearLayout entries stored for the activity; none of them gets a listener in this
        // class.
        collageActivity.llTemplate = Utils.findRequiredViewAsType(view, R.id.ll_template, "field 'llTemplate'", LinearLayout.class);
        collageActivity.llFashion = Utils.findRequiredViewAsType(view, R.id.ll_fashion, "field 'llFashion'", LinearLayout.class);
        collageActivity.llSpace = Utils.findRequiredViewAsType(view, R.id.ll_space, "field 'llSpace'", LinearLayout.class);
        collageActivity.llPattern = Utils.findRequiredViewAsType(view, R.id.ll_pattern, "field 'llPattern'", LinearLayout.class);
        collageActivity.llSticker = Utils.findRequiredViewAsType(view, R.id.ll_sticker, "field 'llSticker'", LinearLayout.class);
        collageActivity.llFrame = Utils.findRequiredViewAsType(view, R.id.ll_frame, "field 'llFrame'", LinearLayout.class);
        collageActivity.mViewFashion = Utils.findRequiredView(view, R.id.include_view_fashion, "field 'mViewFashion'");
        // sb_layout is cast to FrameLayout, not SeekBar, despite its id.
        collageActivity.mSeekBarLayout = Utils.findRequiredViewAsType(view, R.id.sb_layout, "field 'mSeekBarLayout'", FrameLayout.class);
        collageActivity.mRvGradient = Utils.findRequiredViewAsType(view, R.id.rv_gradient, "field 'mRvGradient'", RecyclerView.class);
        collageActivity.llMainFashion = Utils.findRequiredViewAsType(view, R.id.ll_main_fashion, "field 'llMainFashion'", LinearLayout.class);
        collageActivity.rlGradient = Utils.findRequiredViewAsType(view, R.id.rl_gradient, "field 'rlGradient'", RelativeLayout.class);
        collageActivity.mRlSubFunction = Utils.findRequiredViewAsType(view, R.id.rl_sub_function, "field 'mRlSubFunction'", RelativeLayout.class);
        collageActivity.mRvSticker = Utils.findRequiredViewAsType(view, R.id.rv_sticker, "field 'mRvSticker'", RecyclerView.class);
        collageActivity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", AdView.class);
        // Each handler calls back into the activity through the final parameter, which the
        // anonymous classes capture.
        View clickView = Utils.findRequiredView(view, R.id.ll_reset_two, "method 'resetPick'");
        this.resetTwoView = clickView;
        // Debouncing drops repeat clicks that arrive before the first click is handled, so a quick
        // double tap calls resetPick only once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                collageActivity.resetPick();
            }
        });
        // The shadow and gradient views follow the same pattern: keep the view, then attach a
        // debounced call.
        clickView = Utils.findRequiredView(view, R.id.ll_shadow, "method 'setShadowPick'");
        this.shadowView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                collageActivity.setShadowPick();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.ll_gradient, "method 'setGradientPick'");
        this.gradientView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                collageActivity.setGradientPick();
            }
        });
        // iv_return triggers returnGradient, and no field in the activity receives this view.
        clickView = Utils.findRequiredView(view, R.id.iv_return, "method 'returnGradient'");
        this.returnView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                collageActivity.returnGradient();
            }
        });
    }

    // Releases the references taken in the constructor
    @Override
    public void unbind() {
        // Returns early when already unbound, so repeated calls do nothing.
        if (this.target == null) {
            return;
        }
        this.target = null;
        // Removing the listeners drops the anonymous handlers that hold the activity, so these
        // views no longer keep it reachable.
        this.resetTwoView.setOnClickListener(null);
        this.resetTwoView = null;
        this.shadowView.setOnClickListener(null);
        this.shadowView = null;
        this.gradientView.setOnClickListener(null);
        this.gradientView = null;
        this.returnView.setOnClickListener(null);
        this.returnView = null;
    }
}
