/*
 * Keeps one lazily created instance holding a Google Mobile Ads interstitial, a Facebook
 * interstitial and the listener last given to showInterstitial. Until loadInterstitial has run,
 * showInterstitial shows nothing and just calls the listener. Closing a shown interstitial calls
 * the stored listener and starts a new load, so the next show can find an ad ready. showFacebookAd
 * prefers the ad created by loadFacebookAd and hands over to showInterstitial otherwise, while
 * loadBanner works apart from both interstitials.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalratec.mix.photo.collage.R;

public class AdManager {
    private com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Created on the first getInstance call and shared by every later caller, so the listener and
     * both ads are shared too.
     */
    private static AdManager instance;
    private InterstitialAd adInterstitial;
    private OnAdFinishedListener listener;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadBanner(Context context, AdView adView) {
        // Initialization runs again on every banner load, with the id read from the string
        // resources.
        MobileAds.initialize(context, context.getString(R.string.banner_ads));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        adView.loadAd(builder.build());
    }

    public void loadInterstitial(Context context) {
        // Replaces any earlier interstitial; the listener below reads the listener field only when
        // the ad closes, so it reports to whichever listener the latest showInterstitial stored.
        adInterstitial = new InterstitialAd(context);
        adInterstitial.setAdUnitId(context.getString(R.string.full_ads));
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (listener != null) {
                    listener.onFinished();
                }
                loadIfNeeded();
            }

            // A failed load is not retried here; the next request comes from a close or from
            // showInterstitial with a non-null listener.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        loadIfNeeded();
    }

    private void loadIfNeeded() {
        // Avoids a second request while one is pending or an ad is already waiting; before
        // loadInterstitial the field is null and nothing happens.
        if (adInterstitial != null && !adInterstitial.isLoading() && !adInterstitial.isLoaded()) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID");
            adInterstitial.loadAd(builder.build());
        }
    }

    /**
     * Replaces any earlier listener. If isLoaded() is false, the listener runs at once, so callers
     * continue whether or not anything is shown. The reload here runs only when listener is
     * non-null.
     */
    public void showInterstitial(OnAdFinishedListener listener) {
        this.listener = listener;
        if (adInterstitial != null && adInterstitial.isLoaded()) {
            adInterstitial.show();
        } else {
            if (listener != null) {
                listener.onFinished();
                loadIfNeeded();
            }
        }
    }

    // falls back to the interstitial above when the Facebook ad is not available
    public void showFacebookAd(final Context context, OnAdDismissedListener dismissedListener, OnAdFinishedListener finishedListener) {
        if (facebookAd != null) {
            // A new listener is attached on every call; finishedListener is used only on the
            // fallback paths, and the reload after dismissal happens only when dismissedListener
            // is non-null.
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

    public void loadFacebookAd(Context context) {
        // Replaces any earlier Facebook ad, which has no listener until showFacebookAd attaches
        // one at show time.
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
