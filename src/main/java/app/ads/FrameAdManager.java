/*
 * Keeps one lazily created interstitial for its own ad unit, together with the listener last
 * passed to showAd. loadFrameAd must run before showAd can display anything; until then a non-null
 * listener is called straight away. When a shown ad closes, the stored listener's onClosed runs
 * and a new load starts, so the next showAd can find an ad ready.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalratec.mix.photo.collage.R;

public class FrameAdManager {
    private static FrameAdManager instance;
    private InterstitialAd adInterstitial;
    private OnFrameAdClosedListener listener;

    public static FrameAdManager getInstance() {
        if (instance == null) {
            instance = new FrameAdManager();
        }
        return instance;
    }

    public void loadFrameAd(Context context) {
        // Replaces any earlier interstitial; onClosed below reads the listener field at close
        // time, so it reports to the latest one given to showAd.
        adInterstitial = new InterstitialAd(context);
        adInterstitial.setAdUnitId(context.getString(R.string.full_ads_frame));
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (listener != null) {
                    listener.onClosed();
                }
                requestAd();
            }

            // Failures are not retried here; a later close, or a showAd call with a non-null
            // listener, makes the next request.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        requestAd();
    }

    private void requestAd() {
        if (adInterstitial != null && !adInterstitial.isLoading() && !adInterstitial.isLoaded()) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID");
            AdRequest adRequest = builder.build();
            adInterstitial.loadAd(adRequest);
        }
    }

    /**
     * Replaces any earlier listener. If isLoaded() is false, onClosed runs immediately, so callers
     * continue either way. The new request happens only with a non-null listener.
     */
    public void showAd(OnFrameAdClosedListener listener) {
        this.listener = listener;
        if (adInterstitial != null && adInterstitial.isLoaded()) {
            adInterstitial.show();
        } else {
            if (listener != null) {
                listener.onClosed();
                requestAd();
            }
        }
    }

    public interface OnFrameAdClosedListener {
        void onClosed();
    }
}
