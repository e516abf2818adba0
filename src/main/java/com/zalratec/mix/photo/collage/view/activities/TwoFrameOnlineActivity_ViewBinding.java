/*
 * Connects TwoFrameOnlineActivity to its layout using the same ids, widget types and click wiring
 * as the two-frame binding in this package. The constructor resolves twenty-one views beneath a
 * root view into the activity's fields. It routes clicks from eleven of those views, through
 * debounced listeners, into the activity's onItemClick method. Those eleven views are also held
 * here so that unbind can remove their listeners. After unbind, the activity's fields and this
 * object's reference to the activity are all null, and a second unbind throws.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalratec.mix.photo.collage.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TwoFrameOnlineActivity_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and cleared by the first unbind; a null value here marks the
     * binding as already released.
     */
    public TwoFrameOnlineActivity target;
    /**
     * Raw references to the eleven views that have listeners, kept separately because unbind nulls
     * the activity's typed fields before it clears these listeners.
     */
    public View txtFrameView;
    public View txtChangePhotoView;
    public View txtSplashView;
    public View txtFilterView;
    public View txtStickerView;
    public View txtStatusView;
    public View txtFlipView;
    public View txtRotateView;
    public View rlMainView;
    public View btnAdd1View;
    public View btnAdd2View;

    /**
     * Every lookup runs against the given root view right away. If any id is missing or names the
     * wrong widget class, an IllegalStateException leaves the binding half built, with only the
     * earlier fields set.
     */
    public TwoFrameOnlineActivity_ViewBinding(final TwoFrameOnlineActivity twoFrameOnlineActivity, View view) {
        this.target = twoFrameOnlineActivity;
        // The Toolbar is bound by type only; the string argument is used just to word the error if
        // R.id.toolbar cannot be found.
        twoFrameOnlineActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        twoFrameOnlineActivity.ivEditor1 = Utils.findRequiredViewAsType(view, R.id.ivEditor1, "field 'ivEditor1'", ImageView.class);
        twoFrameOnlineActivity.ivEditor2 = Utils.findRequiredViewAsType(view, R.id.ivEditor2, "field 'ivEditor2'", ImageView.class);
        twoFrameOnlineActivity.ivFrame = Utils.findRequiredViewAsType(view, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
        twoFrameOnlineActivity.ivAdd1 = Utils.findRequiredViewAsType(view, R.id.ivAdd1, "field 'ivAdd1'", ImageView.class);
        twoFrameOnlineActivity.ivAdd2 = Utils.findRequiredViewAsType(view, R.id.ivAdd2, "field 'ivAdd2'", ImageView.class);
        // Lookup and cast are split for clickable views so that the untyped View can be kept in
        // txtFrameView and given a listener, while the cast copy goes into the activity.
        View view1 = Utils.findRequiredView(view, R.id.txtFrame, "field 'txtFrame' and method 'onItemClick'");
        twoFrameOnlineActivity.txtFrame = Utils.castView(view1, R.id.txtFrame, "field 'txtFrame'", LinearLayout.class);
        this.txtFrameView = view1;
        // With the debouncing listener, one click gets through and further debounced clicks are
        // dropped until the main thread has run the re-enable step, which guards against double
        // taps.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // twoFrameOnlineActivity is the final constructor parameter captured by this
                // anonymous class, which is why the listener keeps the activity alive until unbind
                // removes it.
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.txtChangePhoto, "field 'txtChangePhoto' and method 'onItemClick'");
        twoFrameOnlineActivity.txtChangePhoto = Utils.castView(view2, R.id.txtChangePhoto, "field 'txtChangePhoto'", LinearLayout.class);
        this.txtChangePhotoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.txtSplash, "field 'txtSplash' and method 'onItemClick'");
        twoFrameOnlineActivity.txtSplash = Utils.castView(view3, R.id.txtSplash, "field 'txtSplash'", LinearLayout.class);
        this.txtSplashView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.txtFilter, "field 'txtFilter' and method 'onItemClick'");
        twoFrameOnlineActivity.txtFilter = Utils.castView(view4, R.id.txtFilter, "field 'txtFilter'", LinearLayout.class);
        this.txtFilterView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.txtSticker, "field 'txtSticker' and method 'onItemClick'");
        twoFrameOnlineActivity.txtSticker = Utils.castView(view5, R.id.txtSticker, "field 'txtSticker'", LinearLayout.class);
        this.txtStickerView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.txtStatus, "field 'txtStatus' and method 'onItemClick'");
        twoFrameOnlineActivity.txtStatus = Utils.castView(view6, R.id.txtStatus, "field 'txtStatus'", LinearLayout.class);
        this.txtStatusView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.txtFlip, "field 'txtFlip' and method 'onItemClick'");
        twoFrameOnlineActivity.txtFlip = Utils.castView(view7, R.id.txtFlip, "field 'txtFlip'", LinearLayout.class);
        this.txtFlipView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.txtRotate, "field 'txtRotate' and method 'onItemClick'");
        twoFrameOnlineActivity.txtRotate = Utils.castView(view8, R.id.txtRotate, "field 'txtRotate'", LinearLayout.class);
        this.txtRotateView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
        // rvFrame and rvFilter, like rvSticker and rvOverlay below, are bound only as typed
        // fields; nothing here attaches a listener to them.
        twoFrameOnlineActivity.rvFrame = Utils.findRequiredViewAsType(view, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
        twoFrameOnlineActivity.rvFilter = Utils.findRequiredViewAsType(view, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
        View view9 = Utils.findRequiredView(view, R.id.rlMain, "field 'rlMain' and method 'onItemClick'");
        // rlMain is cast to FrameLayout, unlike the LinearLayout items above, and it still
        // forwards its clicks to onItemClick.
        twoFrameOnlineActivity.rlMain = Utils.castView(view9, R.id.rlMain, "field 'rlMain'", FrameLayout.class);
        this.rlMainView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
        twoFrameOnlineActivity.rvSticker = Utils.findRequiredViewAsType(view, R.id.rv_sticker, "field 'rvSticker'", RecyclerView.class);
        twoFrameOnlineActivity.rvOverlay = Utils.findRequiredViewAsType(view, R.id.rv_overlay, "field 'rvOverlay'", RecyclerView.class);
        // btnAdd1 and btnAdd2 are checked as ImageButton, so a layout that declares a different
        // widget class under these ids fails at this cast.
        View view10 = Utils.findRequiredView(view, R.id.btnAdd1, "field 'btnAdd1' and method 'onItemClick'");
        twoFrameOnlineActivity.btnAdd1 = Utils.castView(view10, R.id.btnAdd1, "field 'btnAdd1'", ImageButton.class);
        this.btnAdd1View = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
        View view11 = Utils.findRequiredView(view, R.id.btnAdd2, "field 'btnAdd2' and method 'onItemClick'");
        twoFrameOnlineActivity.btnAdd2 = Utils.castView(view11, R.id.btnAdd2, "field 'btnAdd2'", ImageButton.class);
        this.btnAdd2View = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameOnlineActivity.onItemClick(view);
            }
        });
    }

    /**
     * Tears down the binding in three steps: drop the target, null every activity field, then
     * remove and forget each of the eleven listeners.
     */
    public void unbind() {
        TwoFrameOnlineActivity twoFrameOnlineActivity = this.target;
        // A non-null target means this is the first unbind; otherwise control skips to the throw
        // below.
        if (twoFrameOnlineActivity != null) {
            this.target = null;
            // After this block, every one of the twenty-one fields assigned in the constructor
            // reads as null in the activity.
            twoFrameOnlineActivity.mToolbar = null;
            twoFrameOnlineActivity.ivEditor1 = null;
            twoFrameOnlineActivity.ivEditor2 = null;
            twoFrameOnlineActivity.ivFrame = null;
            twoFrameOnlineActivity.ivAdd1 = null;
            twoFrameOnlineActivity.ivAdd2 = null;
            twoFrameOnlineActivity.txtFrame = null;
            twoFrameOnlineActivity.txtChangePhoto = null;
            twoFrameOnlineActivity.txtSplash = null;
            twoFrameOnlineActivity.txtFilter = null;
            twoFrameOnlineActivity.txtSticker = null;
            twoFrameOnlineActivity.txtStatus = null;
            twoFrameOnlineActivity.txtFlip = null;
            twoFrameOnlineActivity.txtRotate = null;
            twoFrameOnlineActivity.rvFrame = null;
            twoFrameOnlineActivity.rvFilter = null;
            twoFrameOnlineActivity.rlMain = null;
            twoFrameOnlineActivity.rvSticker = null;
            twoFrameOnlineActivity.rvOverlay = null;
            twoFrameOnlineActivity.btnAdd1 = null;
            twoFrameOnlineActivity.btnAdd2 = null;
            // Passing null to setOnClickListener removes the listener, and with it the listener's
            // reference to the activity, so a view kept elsewhere does not keep the screen in
            // memory.
            this.txtFrameView.setOnClickListener((View.OnClickListener) null);
            // Dropping the stored view means the binding itself holds no views once unbind
            // returns.
            this.txtFrameView = null;
            this.txtChangePhotoView.setOnClickListener((View.OnClickListener) null);
            this.txtChangePhotoView = null;
            this.txtSplashView.setOnClickListener((View.OnClickListener) null);
            this.txtSplashView = null;
            this.txtFilterView.setOnClickListener((View.OnClickListener) null);
            this.txtFilterView = null;
            this.txtStickerView.setOnClickListener((View.OnClickListener) null);
            this.txtStickerView = null;
            this.txtStatusView.setOnClickListener((View.OnClickListener) null);
            this.txtStatusView = null;
            this.txtFlipView.setOnClickListener((View.OnClickListener) null);
            this.txtFlipView = null;
            this.txtRotateView.setOnClickListener((View.OnClickListener) null);
            this.txtRotateView = null;
            this.rlMainView.setOnClickListener((View.OnClickListener) null);
            this.rlMainView = null;
            this.btnAdd1View.setOnClickListener((View.OnClickListener) null);
            this.btnAdd1View = null;
            this.btnAdd2View.setOnClickListener((View.OnClickListener) null);
            this.btnAdd2View = null;
            // Returning here skips the exception that follows the if block.
            return;
        }
        // Thrown on every unbind after the first, because the earlier call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
