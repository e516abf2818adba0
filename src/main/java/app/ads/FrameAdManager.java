package app.ads;

import android.content.Context;

import com.zalratec.mix.photo.collage.R;

/**
 * Shared lazy instance with its own unit id and listener, kept apart from AdManager's.
 */
public class FrameAdManager {
    private static FrameAdManager instance;
    private k.c.b.a.a.h_2 adInterstitial;
    private OnFrameAdClosedListener listener;

    public static FrameAdManager getInstance() {
        if (instance == null) {
            instance = new FrameAdManager();
        }
        return instance;
    }

    public void loadFrameAd(Context context) {
        adInterstitial = new k.c.b.a.a.h_2(context);
        adInterstitial.a(context.getString(R.string.full_ads_frame));
        // The no-argument callback notifies the current listener, then requests again.
        adInterstitial.a(new k.c.b.a.a.b() {
            @Override
            public void a() {
                super.a();
                if (listener != null) {
                    listener.onClosed();
                }
                requestAd();
            }

            @Override
            public void a(int errorCode) {
                super.a(errorCode);
            }
        });
        requestAd();
    }

    private void requestAd() {
        if (!adInterstitial.c() && !adInterstitial.b()) {
            k.c.b.a.a.d.a builder = new k.c.b.a.a.d.a();
            builder.b("YOUR_TEST_DEVICE_ID");
            k.c.b.a.a.d adRequest = builder.a();
            adInterstitial.a(adRequest);
        }
    }

    /**
     * Replaces any earlier listener. If b() is false, onClosed runs immediately, so callers
     * continue either way. The new request happens only with a non-null listener.
     */
    public void showAd(OnFrameAdClosedListener listener) {
        this.listener = listener;
        if (adInterstitial != null && adInterstitial.b()) {
            adInterstitial.d();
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
