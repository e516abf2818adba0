/*
 * On start, stores the application context in a static field for code that has no context of its
 * own, and starts loading the interstitial, Facebook and frame ads once.
 */
package com.zalratec.mix.photo.collage;

import android.app.Application;
import android.content.Context;

import app.ads.AdManager;
import app.ads.FrameAdManager;
import app.ads.ImageSizeUtil;

/**
 * The application: keeps the application context for code without one (RetrofitProvider) and
 * starts loading the full-screen ads that the screens show later.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; the application context is used so no activity is held past its
     * life.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * True when the system reports a connected active network.
     */
    public static boolean isNetworkAvailable() {
        // Reads the stored context, so it needs onCreate to have run.
        return ImageSizeUtil.isNetworkAvailable(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Every show call uses the ad loaded here, so the loaders run once at start.
        AdManager.getInstance().loadInterstitial(this);
        AdManager.getInstance().loadFacebookAd(this);
        FrameAdManager.getInstance().loadFrameAd(this);
    }
}
