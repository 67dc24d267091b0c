// Stand-in for AppLovin MAX (com.applovin.mediation.ads): only the members this project calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    // A banner's impression is paid when it loads while on screen.
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (MaxAd.failLoads) {
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, MaxAd.fillNetwork, MaxAd.fillRevenue, "");
            listener.onAdLoaded(ad);
            if (revenueListener != null && getParent() != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    /**
     * Only a flag is set here, and this stub never reloads the banner on its own, unlike MAX,
     * whose banners refresh automatically while auto-refresh is on.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    // A destroyed view gets no more callbacks.
    public void destroy() {
        destroyed = true;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }
}
