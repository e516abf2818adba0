/*
 * Binds the free-style collage screen's views into fields of the given activity and wires the back
 * and save frames to its backSquare and saveSquare methods. The constructor does every lookup up
 * front against the source view, so the activity can use its fields as soon as binding returns.
 * Only the back and save views are kept in this object, because they are the only ones unbind has
 * to touch.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.custom.FreeView;
import com.zalratec.mix.photo.collage.view.custom.TextViewPlus;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeStyleActivity_ViewBinding implements Unbinder {
    public FreeStyleActivity target;

    /**
     * Held only so unbind can remove its listener; the activity gets no field for this view.
     */
    public View backView;
    public View saveView;

    public FreeStyleActivity_ViewBinding(FreeStyleActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the quoted
        // field, when the id is absent or the view has another type, so each id here must exist in
        // the activity's layout with that class.
        target.mRlMainStyle = Utils.findRequiredViewAsType(source, R.id.rl_main_style, "field 'mRlMainStyle'", RelativeLayout.class);
        target.mFreeView = Utils.findRequiredViewAsType(source, R.id.free_view, "field 'mFreeView'", FreeView.class);
        target.llFashionSquare = Utils.findRequiredViewAsType(source, R.id.ll_fashion_square, "field 'llFashionSquare'", LinearLayout.class);
        target.llPatternSquare = Utils.findRequiredViewAsType(source, R.id.ll_pattern_square, "field 'llPatternSquare'", LinearLayout.class);
        target.llBlurSquare = Utils.findRequiredViewAsType(source, R.id.ll_blur_square, "field 'llBlurSquare'", LinearLayout.class);
        target.llTextSquare = Utils.findRequiredViewAsType(source, R.id.ll_text_square, "field 'llTextSquare'", LinearLayout.class);
        target.llFrameSquare = Utils.findRequiredViewAsType(source, R.id.ll_frame_square, "field 'llFrameSquare'", LinearLayout.class);
        target.llStickerSquare = Utils.findRequiredViewAsType(source, R.id.ll_sticker_square, "field 'llStickerSquare'", LinearLayout.class);
        target.mRlSubFunction = Utils.findRequiredViewAsType(source, R.id.rl_sub_function, "field 'mRlSubFunction'", RelativeLayout.class);
        // These two are looked up without a type, so they stay plain View and no cast can fail.
        target.mViewFunctionOne = Utils.findRequiredView(source, R.id.include_square_function_one, "field 'mViewFunctionOne'");
        target.mViewSquareFashion = Utils.findRequiredView(source, R.id.include_square_fashion, "field 'mViewSquareFashion'");
        target.mRvSticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'mRvSticker'", RecyclerView.class);
        target.llSbBlurSquare = Utils.findRequiredViewAsType(source, R.id.ll_sb_blur_square, "field 'llSbBlurSquare'", LinearLayout.class);
        target.mSbBlurSquare = Utils.findRequiredViewAsType(source, R.id.sb_blur_square, "field 'mSbBlurSquare'", SeekBar.class);
        target.llFlipSquare = Utils.findRequiredViewAsType(source, R.id.ll_flip_square, "field 'llFlipSquare'", LinearLayout.class);
        target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter_square, "field 'mRvFilter'", RecyclerView.class);
        target.llFilterSquare = Utils.findRequiredViewAsType(source, R.id.ll_filter_square, "field 'llFilterSquare'", LinearLayout.class);
        target.mTvTopBar = Utils.findRequiredViewAsType(source, R.id.tv_title_topbar, "field 'mTvTopBar'", TextViewPlus.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fl_back_collage, "method 'backSquare'");
        backView = view;
        // The debouncing listener ignores clicks that follow before its re-enable post runs, so a
        // quick double tap calls backSquare once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The call goes through the constructor's target parameter, not the field, which
                // is why unbind removes the listener itself instead of relying on nulling target.
                target.backSquare();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_save_collage, "method 'saveSquare'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.saveSquare();
            }
        });
    }

    @Override
    public void unbind() {
        // Drops the activity reference held by this binding and the click listeners that reach it.
        target = null;
        // The views bound into the activity's fields are not touched here; only the two listeners
        // and this object's references are cleared.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
