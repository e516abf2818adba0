package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds: there is no ad service to set up and no network is
 * used.
 */
public class MobileAds {

    /**
     * Empty body in this stub, unlike Google Mobile Ads, whose initialize starts the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
