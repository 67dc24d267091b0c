/*
 * Wraps one MAX interstitial in a process-wide singleton. setAdUnitId must run before init, which
 * builds the wrapper, registers a MaxAdListener and starts the first load. Each SDK callback goes
 * to the single AdEventListener with the placement of the last show, so load events carry
 * whichever placement was current when they arrived. A close stamps lastShowMillis and loads the
 * next ad at once. A load or display failure posts a delayed reload through the app handler, and
 * the delay grows with each failure.
 */
package LannoRex;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import core.AppContext;
import talnoTor.InterstitialAdWrapper;

/**
 * The MAX interstitial: created and loaded at ads setup, reloaded after each close and, with backoff, after a failure.
 * It keeps the time of the last close, from which the minimum interval between interstitials is counted.
 */
public class InterstitialAdManager {

    private static final String TAG = "InterstitialAd";
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    private InterstitialAdWrapper interstitialAd;
    /**
     * Empty until set. With it empty, init logs and returns, leaving interstitialAd null, so
     * hasInterstitialAd stays false and showInterstitialAd does nothing.
     */
    private String adUnitId = "";
    private AdEventListener listener = null;
    /**
     * Set only by showInterstitialAd, so it is "" until the first show and then holds the last
     * shown placement.
     */
    private String placement = "";
    private long lastShowMillis = 0;
    /**
     * Failures since the last successful load: onAdLoaded resets it to 0, and scheduleRetry uses
     * it as the power of two for the delay.
     */
    private int retryAttempt = 0;

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public InterstitialAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public InterstitialAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public void init(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, "no interstitial ad unit id");
            return;
        }

        interstitialAd = new InterstitialAdWrapper(adUnitId, activity);

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                retryAttempt = 0;
                if (listener != null) {
                    listener.onAdLoaded(placement);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(TAG, "load failed: " + error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.YpxAhH7_ledream(placement);
                }
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.CzFeVC8_ledream(placement);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Stamped before the listener runs, so the listener already sees the new close
                // time through getLastShowMillis.
                lastShowMillis = System.currentTimeMillis();
                if (listener != null) {
                    listener.Qs5430F_ledream(placement);
                }
                // The next ad is loaded right after the close, with no backoff, so one is ready
                // for the next show.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(placement);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e(TAG, "display failed: " + error.getAdLoadFailureInfo());
                scheduleRetry();
            }
        });

        interstitialAd.loadAd();
    }

    public boolean hasInterstitialAd(String placement) {
        // The placement argument is not consulted: readiness depends only on the one wrapper, and
        // it is false before init has built it.
        return interstitialAd != null && interstitialAd.isReady();
    }

    public void showInterstitialAd(String placement) {
        if (hasInterstitialAd(placement)) {
            this.placement = placement;
            interstitialAd.showAd(placement);
        }
    }

    /** The time of the last close, in ms. */
    public long getLastShowMillis() {
        return lastShowMillis;
    }

    /** A rewarded video was closed: the interval before the next interstitial starts again. */
    public void restartShowInterval() {
        lastShowMillis = System.currentTimeMillis();
    }

    // Exponential backoff in seconds, capped at 2^9, as for the rewarded ad.
    private void scheduleRetry() {
        // Worked delays: attempt 0 gives 1 s, 3 gives 8 s, and 9 or more gives 512 s. The counter
        // can pass 9, but it is clamped again before each use.
        if (retryAttempt > 9) retryAttempt = 9;
        int delayMillis = (int) Math.pow(2, retryAttempt) * 1000;
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
        // Incremented after posting, so this retry used the previous count.
        retryAttempt++;
    }
}
