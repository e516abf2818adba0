package app.ads;

import android.content.Context;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;

/**
 * A single shared instance, created lazily without locking.
 */
public class AdManager {
    private com.facebook.ads.InterstitialAd facebookAd;
    private static AdManager instance;
    private k.c.b.a.a.h_2 adInterstitial;
    private OnAdFinishedListener listener;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadBanner(Context context, AdView adView) {
        k.c.b.a.a.j_2.a(context, context.getString(R.string.banner_ads));
        k.c.b.a.a.d.a builder = new k.c.b.a.a.d.a();
        builder.b("YOUR_TEST_DEVICE_ID");
        adView.a(builder.a());
    }

    public void loadInterstitial(Context context) {
        adInterstitial = new k.c.b.a.a.h_2(context);
        adInterstitial.a(context.getString(R.string.full_ads));
        // The no-argument callback notifies the stored listener, then calls loadIfNeeded to
        // request again.
        adInterstitial.a(new k.c.b.a.a.b() {
            @Override
            public void a() {
                super.a();
                if (listener != null) {
                    listener.onFinished();
                }
                loadIfNeeded();
            }

            @Override
            public void a(int errorCode) {
                super.a(errorCode);
            }
        });
        loadIfNeeded();
    }

    private void loadIfNeeded() {
        if (!adInterstitial.c() && !adInterstitial.b()) {
            k.c.b.a.a.d.a builder = new k.c.b.a.a.d.a();
            builder.b("YOUR_TEST_DEVICE_ID");
            k.c.b.a.a.d adRequest = builder.a();
            adInterstitial.a(adRequest);
        }
    }

    /**
     * Replaces any earlier listener. If b() is false, the listener runs at once, so callers
     * continue whether or not anything is shown. The reload here runs only when listener is
     * non-null.
     */
    public void showInterstitial(OnAdFinishedListener listener) {
        this.listener = listener;
        if (adInterstitial != null && adInterstitial.b()) {
            adInterstitial.d();
        } else {
            if (listener != null) {
                listener.onFinished();
                loadIfNeeded();
            }
        }
    }

    // falls back to the interstitial above when the Facebook ad is not available
    public void showFacebookAd(final Context context, OnAdDismissedListener dismissedListener, OnAdFinishedListener finishedListener) {
        // The ad listener is replaced on every call and captures this call's context and
        // listeners. A fresh ad is loaded after dismissal only when dismissedListener is non-null.
        // An error falls back to showInterstitial.
        if (facebookAd != null) {
            facebookAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    if (dismissedListener != null) {
                        dismissedListener.onDismissed();
                        loadFacebookAd(context);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    showInterstitial(finishedListener);
                }
            });
        }
        if (facebookAd != null && facebookAd.isAdLoaded()) {
            facebookAd.show();
        } else {
            showInterstitial(finishedListener);
        }
    }

    /**
     * Each call discards the previous ad object. showFacebookAd shows it only once isAdLoaded is
     * true.
     */
    public void loadFacebookAd(Context context) {
        facebookAd = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.full_ads_fb));
        facebookAd.loadAd();
    }

    public interface OnAdFinishedListener {
        void onFinished();
    }

    public interface OnAdDismissedListener {
        void onDismissed();
    }
}
