/*
 * Has only two callbacks; the real AdListener also has others, such as onAdLoaded.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: the callbacks the project overrides, empty by
 * default as in the real class.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
