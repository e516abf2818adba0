/*
 * Links OneFrameOnlineActivity's view fields to the views under a given root view and sends clicks
 * on ten of them to onItemClick. unbind undoes that. The constructor looks up each view by id and
 * casts it to its field's type. For each clickable view it sets a click listener and keeps the
 * view in a view* field, so unbind can later remove that listener. unbind clears the activity's
 * fields and listeners and works once; a second call throws IllegalStateException.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalratec.mix.photo.collage.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OneFrameOnlineActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value here is how a repeat unbind is
     * detected.
     */
    public OneFrameOnlineActivity target;

    /**
     * Views that received click listeners, kept so unbind can detach them after the activity's own
     * fields are nulled.
     */
    public View viewIvEditor;
    public View viewTxtFrame;
    public View viewTxtChangePhoto;
    public View viewTxtSplash;
    public View viewTxtFilter;
    public View viewTxtSticker;
    public View viewTxtStatus;
    public View viewTxtFlip;
    public View viewTxtRotate;
    public View viewBtnAdd1;

    /**
     * Every lookup is required, so a missing id stops binding with an error naming the field. For
     * views with a listener, the error names the method too.
     */
    public OneFrameOnlineActivity_ViewBinding(OneFrameOnlineActivity target, View source) {
        this.target = target;

        // The toolbar is bound first. It is only assigned and gets no click handling.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view;
        // The photo view is looked up once and serves both as a field and as a click source, which
        // is why the description names the field and onItemClick.
        view = Utils.findRequiredView(source, R.id.ivEditor, "field 'ivEditor' and method 'onItemClick'");
        target.ivEditor = Utils.castView(view, R.id.ivEditor, "field 'ivEditor'", ImageView.class);
        viewIvEditor = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, then passes the clicked view to onItemClick for its switch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callingView) {
                target.onItemClick(callingView);
            }
        });
        // The frame and placeholder image views are only assigned and get no listener.
        target.ivFrame = Utils.findRequiredViewAsType(source, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        // Each tab repeats the same three steps: it is cast to LinearLayout, kept in its view*
        // field, and given a debounced listener that calls onItemClick.
        view = Utils.findRequiredView(source, R.id.txtFrame, "field 'txtFrame' and method 'onItemClick'");
        target.txtFrame = Utils.castView(view, R.id.txtFrame, "field 'txtFrame'", LinearLayout.class);
        viewTxtFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callingView) {
                target.onItemClick(callingView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtChangePhoto, "field 'txtChangePhoto' and method 'onItemClick'");
        target.txtChangePhoto = Utils.castView(view, R.id.txtChangePhoto, "field 'txtChangePhoto'", LinearLayout.class);
        viewTxtChangePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callingView) {
                target.onItemClick(callingView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtSplash, "field 'txtSplash' and method 'onItemClick'");
        target.txtSplash = Utils.castView(view, R.id.txtSplash, "field 'txtSplash'", LinearLayout.class);
        viewTxtSplash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callingView) {
                target.onItemClick(callingView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtFilter, "field 'txtFilter' and method 'onItemClick'");
        target.txtFilter = Utils.castView(view, R.id.txtFilter, "field 'txtFilter'", LinearLayout.class);
        viewTxtFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callingView) {
                target.onItemClick(callingView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtSticker, "field 'txtSticker' and method 'onItemClick'");
        target.txtSticker = Utils.castView(view, R.id.txtSticker, "field 'txtSticker'", LinearLayout.class);
        viewTxtSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callingView) {
                target.onItemClick(callingView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtStatus, "field 'txtStatus' and method 'onItemClick'");
        target.txtStatus = Utils.castView(view, R.id.txtStatus, "field 'txtStatus'", LinearLayout.class);
        viewTxtStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callingView) {
                target.onItemClick(callingView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtFlip, "field 'txtFlip' and method 'onItemClick'");
        target.txtFlip = Utils.castView(view, R.id.txtFlip, "field 'txtFlip'", LinearLayout.class);
        viewTxtFlip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callingView) {
                target.onItemClick(callingView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtRotate, "field 'txtRotate' and method 'onItemClick'");
        target.txtRotate = Utils.castView(view, R.id.txtRotate, "field 'txtRotate'", LinearLayout.class);
        viewTxtRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callingView) {
                target.onItemClick(callingView);
            }
        });
        // The four lists and rlMain are only assigned. The activity sets their adapters and
        // children itself.
        target.rvFrame = Utils.findRequiredViewAsType(source, R.id.rv_frame, "field 'rvFrame'", androidx.recyclerview.widget.RecyclerView.class);
        target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", androidx.recyclerview.widget.RecyclerView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.rvSticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'rvSticker'", androidx.recyclerview.widget.RecyclerView.class);
        target.rvOverlay = Utils.findRequiredViewAsType(source, R.id.rv_overlay, "field 'rvOverlay'", androidx.recyclerview.widget.RecyclerView.class);
        // btnAdd1 is cast to ImageButton and routed to onItemClick like the tabs, where it opens
        // the gallery picker.
        view = Utils.findRequiredView(source, R.id.btnAdd1, "field 'btnAdd1' and method 'onItemClick'");
        target.btnAdd1 = Utils.castView(view, R.id.btnAdd1, "field 'btnAdd1'", ImageButton.class);
        viewBtnAdd1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View callingView) {
                target.onItemClick(callingView);
            }
        });
    }

    @Override
    public void unbind() {
        OneFrameOnlineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field on the activity. The activity must not use them after this
        // point.
        target.mToolbar = null;
        target.ivEditor = null;
        target.ivFrame = null;
        target.ivAdd = null;
        target.txtFrame = null;
        target.txtChangePhoto = null;
        target.txtSplash = null;
        target.txtFilter = null;
        target.txtSticker = null;
        target.txtStatus = null;
        target.txtFlip = null;
        target.txtRotate = null;
        target.rvFrame = null;
        target.rvFilter = null;
        target.rlMain = null;
        target.rvSticker = null;
        target.rvOverlay = null;
        target.btnAdd1 = null;

        // Detaches each of the ten listeners before dropping its reference, so the views no longer
        // call into the activity.
        viewIvEditor.setOnClickListener(null);
        viewIvEditor = null;
        viewTxtFrame.setOnClickListener(null);
        viewTxtFrame = null;
        viewTxtChangePhoto.setOnClickListener(null);
        viewTxtChangePhoto = null;
        viewTxtSplash.setOnClickListener(null);
        viewTxtSplash = null;
        viewTxtFilter.setOnClickListener(null);
        viewTxtFilter = null;
        viewTxtSticker.setOnClickListener(null);
        viewTxtSticker = null;
        viewTxtStatus.setOnClickListener(null);
        viewTxtStatus = null;
        viewTxtFlip.setOnClickListener(null);
        viewTxtFlip = null;
        viewTxtRotate.setOnClickListener(null);
        viewTxtRotate = null;
        viewBtnAdd1.setOnClickListener(null);
        viewBtnAdd1 = null;
    }
}
