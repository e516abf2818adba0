/*
 * Binds ten views of UniqueActivity's layout into the activity's fields by id and type, among them
 * a StickerCanvasView, two RecyclerViews and an AdView. No click listeners are attached, so unbind
 * only has to null those fields and the target, and calling it a second time throws.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.custom.StickerCanvasView;
import com.zalratec.mix.photo.collage.view.custom.TextViewPlus;

import butterknife.internal.Utils;

public class UniqueActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; its null value is what makes a repeated
     * unbind throw.
     */
    public UniqueActivity target;

    /**
     * Each lookup searches the given root view and throws an IllegalStateException if the id is
     * absent or the view is not of the stated class, so construction stops at the first such
     * mismatch.
     */
    public UniqueActivity_ViewBinding(UniqueActivity uniqueActivity, View view) {
        this.target = uniqueActivity;
        uniqueActivity.mStickerView = Utils.findRequiredViewAsType(view, R.id.sticker_canvas_view_unique, "field 'mStickerView'", StickerCanvasView.class);
        uniqueActivity.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.image_unique, "field 'mFrameLayout'", FrameLayout.class);
        uniqueActivity.mRvTemplate = Utils.findRequiredViewAsType(view, R.id.rv_template_unique, "field 'mRvTemplate'", RecyclerView.class);
        uniqueActivity.mRvSticker = Utils.findRequiredViewAsType(view, R.id.rv_sticker_unique, "field 'mRvSticker'", RecyclerView.class);
        uniqueActivity.mMainContainer = Utils.findRequiredViewAsType(view, R.id.main_container_unique, "field 'mMainContainer'", FrameLayout.class);
        uniqueActivity.mTvTopBar = Utils.findRequiredViewAsType(view, R.id.tv_title_topbar, "field 'mTvTopBar'", TextViewPlus.class);
        uniqueActivity.mLLTemplateUnique = Utils.findRequiredViewAsType(view, R.id.ll_template_3d, "field 'mLLTemplateUnique'", LinearLayout.class);
        uniqueActivity.mLLTextUnique = Utils.findRequiredViewAsType(view, R.id.ll_text_3d, "field 'mLLTextUnique'", LinearLayout.class);
        uniqueActivity.mLLStickerUnique = Utils.findRequiredViewAsType(view, R.id.ll_sticker_3d, "field 'mLLStickerUnique'", LinearLayout.class);
        // adView is matched against the AdView class from the Google Mobile Ads SDK, so the layout
        // must declare that widget under R.id.adView.
        uniqueActivity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", AdView.class);
    }

    /**
     * Nulls each of the ten fields set by the constructor; nothing else needs undoing, because no
     * listeners were installed.
     */
    public void unbind() {
        UniqueActivity uniqueActivity = this.target;
        if (uniqueActivity != null) {
            this.target = null;
            uniqueActivity.mStickerView = null;
            uniqueActivity.mFrameLayout = null;
            uniqueActivity.mRvTemplate = null;
            uniqueActivity.mRvSticker = null;
            uniqueActivity.mMainContainer = null;
            uniqueActivity.mTvTopBar = null;
            uniqueActivity.mLLTemplateUnique = null;
            uniqueActivity.mLLTextUnique = null;
            uniqueActivity.mLLStickerUnique = null;
            uniqueActivity.adView = null;
            return;
        }
        // Reached when target is already null from an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
