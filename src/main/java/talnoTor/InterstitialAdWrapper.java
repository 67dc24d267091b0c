/*
 * Wraps a MAX interstitial ad so the caller's listeners are optional and can be swapped at any
 * time, while display, click and revenue callbacks are also reported to AdTracker. The constructor
 * installs fixed inner listeners on the ad once. Each one reads the adListener or revenueListener
 * field when the SDK calls it, so a listener set after construction still receives later events
 * and a null one is skipped. Loading and showing are passed straight to the ad object.
 */
package talnoTor;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdWrapper {

    /**
     * Created once per wrapper for one ad unit and Activity, and never replaced.
     */
    private MaxInterstitialAd interstitialAd;
    private MaxAdListener adListener;
    private MaxAdRevenueListener revenueListener;

    public InterstitialAdWrapper(final String adUnitId, Activity activity) {
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // The null check lets the wrapper run before setListener is called or after the
                // listener is cleared with null.
                if(adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if(adListener != null) {
                    adListener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if(adListener != null) {
                    adListener.onAdDisplayed(ad);
                }
                // Runs after the caller's callback, so the event is tracked whether or not a
                // listener is set.
                AdTracker.trackAdEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},""),KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},""),ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if(adListener != null) {
                    adListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if(adListener != null) {
                    adListener.onAdClicked(ad);
                }
                AdTracker.trackAdEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},""),KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},""),ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if(adListener != null) {
                    adListener.onAdDisplayFailed(ad, error);
                }
            }
        });

        // Kept apart from the ad listener because revenue events arrive only through this separate
        // listener.
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {

            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if(revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                AdTracker.trackAdEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},""),KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},""),ad);
            }
        });
    }

    public boolean isReady() {
        // Forwarded from the ad; this class keeps no load state of its own.
        return interstitialAd.isReady();
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    public void showAd() {
        interstitialAd.showAd();
    }

    public void showAd(final String placement) {
        interstitialAd.showAd(placement);
    }

    public void setListener(MaxAdListener listener) {
        // Applies from the next callback on, since the inner listener reads this field on every
        // event.
        this.adListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }
}
