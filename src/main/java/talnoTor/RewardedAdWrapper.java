/*
 * RewardedAdWrapper keeps one wrapper per ad unit id around an AppLovin MaxRewardedAd. The
 * constructor registers its own ad listener and revenue listener exactly once. Those inner
 * listeners forward each callback to whatever listeners the caller later sets with setListener and
 * setRevenueListener. They also report display, click and paid revenue through
 * AdTracker.trackAdEvent. Because the SDK registration is fixed, callers can swap or clear their
 * listeners at any time without touching the SDK ad. Loading, readiness and showing are passed
 * straight to the wrapped ad.
 */
package talnoTor;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

import KT3otBG_ledream.KT3otBG_ledream_2;

public class RewardedAdWrapper {

    /**
     * Entries are keyed by ad unit id. This file only adds entries and never removes them, so a
     * wrapper stays cached for the life of the class.
     */
    private static final Map<String, RewardedAdWrapper> INSTANCES = new HashMap<>();
    private MaxRewardedAd rewardedAd;
    /**
     * The caller's listener. While it is null, callbacks are not forwarded, but display, click and
     * revenue are still tracked.
     */
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;

    /**
     * Returns the cached wrapper for this id if there is one. The activity is used only on the
     * first call for an id; later calls ignore it.
     */
    public static RewardedAdWrapper getInstance(String adUnitId, Activity activity) {
        RewardedAdWrapper instance = INSTANCES.get(adUnitId);
        if (instance != null) {
            return instance;
        }
        instance = new RewardedAdWrapper(adUnitId, activity);
        INSTANCES.put(adUnitId, instance);
        return instance;
    }

    private RewardedAdWrapper(String adUnitId, Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // Each callback reads listener when it fires, so a listener set after loadAd still gets
        // the events that follow.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (listener != null) {
                    listener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (listener != null) {
                    listener.onRewardedVideoCompleted(ad);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (listener != null) {
                    listener.onUserRewarded(ad, reward);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
                // Tracking runs after forwarding, whether or not a listener is set. An exception
                // thrown by the caller's listener therefore skips tracking.
                AdTracker.trackAdEvent(KT3otBG_ledream_2.talnoTor(new byte[] {},
                        ""),
                        KT3otBG_ledream_2.talnoTor(new byte[] {}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
                // Clicks are reported the same way as displays, with their own constant event name
                // and type.
                AdTracker.trackAdEvent(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""),
                        KT3otBG_ledream_2.talnoTor(new byte[] {}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, error);
                }
            }
        });

        // Kept separate from the ad listener so paid-revenue reports happen even when the caller
        // sets only one of the two listeners.
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                AdTracker.trackAdEvent(KT3otBG_ledream_2.talnoTor(new byte[] {},
                        ""),
                        KT3otBG_ledream_2.talnoTor(new byte[] {}, ""), ad);
            }
        });
    }

    /**
     * Replaces the previous listener rather than adding one; passing null stops forwarding.
     */
    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Reflects the wrapped ad's state; call loadAd first and wait for onAdLoaded before expecting
     * true.
     */
    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void showAd() {
        rewardedAd.showAd();
    }

    /**
     * Passes the placement string to the SDK's showAd unchanged.
     */
    public void showAd(String placement) {
        rewardedAd.showAd(placement);
    }

    /**
     * The outcome arrives asynchronously through onAdLoaded or onAdLoadFailed above, which forward
     * to the current listener.
     */
    public void loadAd() {
        rewardedAd.loadAd();
    }
}
