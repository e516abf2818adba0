/*
 * loadAd calls the listener before it returns, whereas the real SDK reports a load result later,
 * on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' full-screen InterstitialAd (play-services-ads 19 API). It never
 * fills and uses no network: every load reports "no fill" to the listener, so isLoaded() stays
 * false and the callers go on at once.
 */
public class InterstitialAd {
    /** AdRequest.ERROR_CODE_NO_FILL of the real SDK. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Nothing is loaded from the ad unit, so its id is not kept.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    /**
     * No load ever succeeds, so there is never an ad to show.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * A load ends at once with "no fill", so none is ever in progress.
     */
    public boolean isLoading() {
        return false;
    }

    /**
     * Like the real SDK with nothing loaded, this shows nothing.
     */
    public void show() {
    }
}
