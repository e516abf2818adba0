/*
 * Wires the two-frame editing screen to its layout. The constructor looks up twenty-one views
 * under a root view and assigns each one to a field of the activity. It also attaches a debounced
 * click listener to eleven of those views, and every one of these listeners forwards its click to
 * the activity's single onItemClick handler. The eleven clickable views are kept in this object's
 * own fields so that unbind can detach their listeners later. unbind reverses the work by nulling
 * the activity's fields, clearing the listeners and dropping the target, and it may run only once
 * per binding.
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

public class TwoFrameActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is non-null from construction until the first unbind, and a null
     * value here is how a repeated unbind is detected.
     */
    public TwoFrameActivity target;
    /**
     * Each of these eleven fields keeps the raw view that received a click listener, so unbind can
     * still detach it after the activity's typed fields have been nulled.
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
     * The view argument is the root searched for every id. All lookups run eagerly here, so the
     * first missing id or wrong widget type stops construction with an IllegalStateException and
     * leaves the later fields unassigned.
     */
    public TwoFrameActivity_ViewBinding(final TwoFrameActivity twoFrameActivity, View view) {
        this.target = twoFrameActivity;
        // The quoted description is used only in the exception message when the id is absent,
        // where it names the field that could not be bound.
        twoFrameActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        twoFrameActivity.ivEditor1 = Utils.findRequiredViewAsType(view, R.id.ivEditor1, "field 'ivEditor1'", ImageView.class);
        twoFrameActivity.ivEditor2 = Utils.findRequiredViewAsType(view, R.id.ivEditor2, "field 'ivEditor2'", ImageView.class);
        twoFrameActivity.ivFrame = Utils.findRequiredViewAsType(view, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
        twoFrameActivity.ivAdd1 = Utils.findRequiredViewAsType(view, R.id.ivAdd1, "field 'ivAdd1'", ImageView.class);
        twoFrameActivity.ivAdd2 = Utils.findRequiredViewAsType(view, R.id.ivAdd2, "field 'ivAdd2'", ImageView.class);
        // Views that also take clicks are first looked up untyped, because the same View is both
        // cast into the activity field and given the listener; the description names both uses for
        // the error message.
        View view1 = Utils.findRequiredView(view, R.id.txtFrame, "field 'txtFrame' and method 'onItemClick'");
        // castView fails with an IllegalStateException if the layout declares something other than
        // a LinearLayout under this id.
        twoFrameActivity.txtFrame = Utils.castView(view1, R.id.txtFrame, "field 'txtFrame'", LinearLayout.class);
        this.txtFrameView = view1;
        // DebouncingOnClickListener passes a click on to doClick and then ignores further
        // debounced clicks until the main thread re-enables it, so a double tap within one frame
        // reaches onItemClick only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed through unchanged, so onItemClick receives the actual
                // instance for each of the eleven clickable views and can tell them apart by id.
                twoFrameActivity.onItemClick(view);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.txtChangePhoto, "field 'txtChangePhoto' and method 'onItemClick'");
        twoFrameActivity.txtChangePhoto = Utils.castView(view2, R.id.txtChangePhoto, "field 'txtChangePhoto'", LinearLayout.class);
        this.txtChangePhotoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameActivity.onItemClick(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.txtSplash, "field 'txtSplash' and method 'onItemClick'");
        twoFrameActivity.txtSplash = Utils.castView(view3, R.id.txtSplash, "field 'txtSplash'", LinearLayout.class);
        this.txtSplashView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameActivity.onItemClick(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.txtFilter, "field 'txtFilter' and method 'onItemClick'");
        twoFrameActivity.txtFilter = Utils.castView(view4, R.id.txtFilter, "field 'txtFilter'", LinearLayout.class);
        this.txtFilterView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameActivity.onItemClick(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.txtSticker, "field 'txtSticker' and method 'onItemClick'");
        twoFrameActivity.txtSticker = Utils.castView(view5, R.id.txtSticker, "field 'txtSticker'", LinearLayout.class);
        this.txtStickerView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameActivity.onItemClick(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.txtStatus, "field 'txtStatus' and method 'onItemClick'");
        twoFrameActivity.txtStatus = Utils.castView(view6, R.id.txtStatus, "field 'txtStatus'", LinearLayout.class);
        this.txtStatusView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameActivity.onItemClick(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.txtFlip, "field 'txtFlip' and method 'onItemClick'");
        twoFrameActivity.txtFlip = Utils.castView(view7, R.id.txtFlip, "field 'txtFlip'", LinearLayout.class);
        this.txtFlipView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameActivity.onItemClick(view);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.txtRotate, "field 'txtRotate' and method 'onItemClick'");
        twoFrameActivity.txtRotate = Utils.castView(view8, R.id.txtRotate, "field 'txtRotate'", LinearLayout.class);
        this.txtRotateView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameActivity.onItemClick(view);
            }
        });
        // The four RecyclerViews get only typed fields and no listener, so none of them needs an
        // entry among this object's View fields.
        twoFrameActivity.rvFrame = Utils.findRequiredViewAsType(view, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
        twoFrameActivity.rvFilter = Utils.findRequiredViewAsType(view, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
        // rlMain, a FrameLayout, is clickable too, so taps on it go through the same onItemClick
        // path as the LinearLayout items.
        View view9 = Utils.findRequiredView(view, R.id.rlMain, "field 'rlMain' and method 'onItemClick'");
        twoFrameActivity.rlMain = Utils.castView(view9, R.id.rlMain, "field 'rlMain'", FrameLayout.class);
        this.rlMainView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameActivity.onItemClick(view);
            }
        });
        twoFrameActivity.rvSticker = Utils.findRequiredViewAsType(view, R.id.rv_sticker, "field 'rvSticker'", RecyclerView.class);
        twoFrameActivity.rvOverlay = Utils.findRequiredViewAsType(view, R.id.rv_overlay, "field 'rvOverlay'", RecyclerView.class);
        // The two add buttons are ImageButtons rather than LinearLayouts, so castView checks them
        // against ImageButton here.
        View view10 = Utils.findRequiredView(view, R.id.btnAdd1, "field 'btnAdd1' and method 'onItemClick'");
        twoFrameActivity.btnAdd1 = Utils.castView(view10, R.id.btnAdd1, "field 'btnAdd1'", ImageButton.class);
        this.btnAdd1View = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameActivity.onItemClick(view);
            }
        });
        View view11 = Utils.findRequiredView(view, R.id.btnAdd2, "field 'btnAdd2' and method 'onItemClick'");
        twoFrameActivity.btnAdd2 = Utils.castView(view11, R.id.btnAdd2, "field 'btnAdd2'", ImageButton.class);
        this.btnAdd2View = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                twoFrameActivity.onItemClick(view);
            }
        });
    }

    /**
     * Releases the binding. After it returns, all twenty-one bound fields of the activity are null
     * and none of the eleven views holds a listener that refers to the activity.
     */
    public void unbind() {
        TwoFrameActivity twoFrameActivity = this.target;
        if (twoFrameActivity != null) {
            // Clearing target before anything else makes any later call fall through to the
            // exception below instead of repeating the work.
            this.target = null;
            // From this point on, any read of these activity fields sees null.
            twoFrameActivity.mToolbar = null;
            twoFrameActivity.ivEditor1 = null;
            twoFrameActivity.ivEditor2 = null;
            twoFrameActivity.ivFrame = null;
            twoFrameActivity.ivAdd1 = null;
            twoFrameActivity.ivAdd2 = null;
            twoFrameActivity.txtFrame = null;
            twoFrameActivity.txtChangePhoto = null;
            twoFrameActivity.txtSplash = null;
            twoFrameActivity.txtFilter = null;
            twoFrameActivity.txtSticker = null;
            twoFrameActivity.txtStatus = null;
            twoFrameActivity.txtFlip = null;
            twoFrameActivity.txtRotate = null;
            twoFrameActivity.rvFrame = null;
            twoFrameActivity.rvFilter = null;
            twoFrameActivity.rlMain = null;
            twoFrameActivity.rvSticker = null;
            twoFrameActivity.rvOverlay = null;
            twoFrameActivity.btnAdd1 = null;
            twoFrameActivity.btnAdd2 = null;
            // Detaching the listener matters because each anonymous listener holds the activity
            // instance; without this step, a view that outlives the screen would keep the activity
            // reachable.
            this.txtFrameView.setOnClickListener((View.OnClickListener) null);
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
            return;
        }
        // Reached only when target is already null, which means this is a second unbind of the
        // same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
