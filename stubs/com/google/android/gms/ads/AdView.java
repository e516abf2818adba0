/*
 * Only the inflating constructor exists; the real AdView can also be built from a Context alone.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView): a plain view
 * that layouts can inflate. It never fills and sends nothing over the network.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad is ever served, so the banner stays empty, as a real one does without a fill.
     */
    public void loadAd(AdRequest request) {
    }
}
