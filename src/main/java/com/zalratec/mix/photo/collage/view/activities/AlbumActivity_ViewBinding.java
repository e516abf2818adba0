/*
 * Wires AlbumActivity's layout by hand. The constructor looks up three views into the activity's
 * fields and attaches debounced click handlers to the info and back views. It keeps those two
 * views so unbind can detach them. A missing id makes a required lookup throw while the binding is
 * being constructed.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

public class AlbumActivity_ViewBinding implements Unbinder {
    public AlbumActivity target;
    /**
     * Kept only so unbind can clear their listeners.
     */
    public View infoView;
    public View backView;

    public AlbumActivity_ViewBinding(final AlbumActivity albumActivity, View view) {
        this.target = albumActivity;
        albumActivity.mRvLibrary = Utils.findRequiredViewAsType(view, R.id.rv_library, "field 'mRvLibrary'", RecyclerView.class);
        albumActivity.tv_empty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        albumActivity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", AdView.class);
        View clickView = Utils.findRequiredView(view, R.id.fl_info, "method 'showPath'");
        this.infoView = clickView;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a double tap opens a single dialog.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                albumActivity.showPath();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.fl_back_album, "method 'onBackPressed'");
        this.backView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                albumActivity.onBackPressed();
            }
        });
    }

    // Releases the references taken in the constructor
    @Override
    public void unbind() {
        // A second call returns here, because target is null after the first call.
        if (this.target == null) {
            return;
        }
        this.target = null;
        this.infoView.setOnClickListener(null);
        this.infoView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
