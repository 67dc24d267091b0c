// Stand-in for AppLovin MAX (com.applovin.mediation.ads): the load and show shared by the interstitial and rewarded ads.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd fill;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public boolean isReady() {
        return fill != null;
    }

    public void loadAd() {
        main.post(() -> {
            if (MaxAd.failLoads) {
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
                return;
            }
            fill = new MaxAd(adUnitId, MaxAd.fillNetwork, MaxAd.fillRevenue, "");
            listener.onAdLoaded(fill);
        });
    }

    public void showAd() {
        showAd("");
    }

    public void showAd(String placement) {
        if (fill == null) {
            MaxAd none = new MaxAd(adUnitId, "", 0, placement);
            main.post(() -> listener.onAdDisplayFailed(none, new MaxError("Ad not ready")));
            return;
        }
        MaxAd ad = new MaxAd(adUnitId, fill.getNetworkName(), fill.getRevenue(), placement);
        fill = null;
        // Display, revenue, the rewarded hook and hide all run in one post, unlike the SDK, where
        // they follow the user's viewing and closing of the ad.
        main.post(() -> {
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            onShown(ad);
            listener.onAdHidden(ad);
        });
    }

    // Runs between displayed and hidden; the rewarded ad grants its reward here.
    void onShown(MaxAd ad) {
    }
}
