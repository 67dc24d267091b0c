/*
 * Wraps an AppLovin MAX MaxAdView so callers receive its ad and revenue callbacks through
 * listeners they can swap, while displays, clicks and paid revenue are also reported to AdTracker.
 * The constructor installs one forwarding ad listener and one forwarding revenue listener on the
 * view. setListener and setRevenueListener only replace the fields those forwarders read, so the
 * order of setup calls does not matter. Auto-refresh is paused on a load while the view has no
 * parent, and resumed on a later load once it has one. Callers add the view to a layout, call
 * loadAd, and finish with recycle, which detaches and destroys the view.
 */
package talnoTor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class AdViewWrapper {
    private MaxAdView adView = null;
    private MaxAdViewAdListener adListener;
    private MaxAdRevenueListener revenueListener;
    /**
     * Mirrors the last startAutoRefresh or stopAutoRefresh call. It starts true, so the first load
     * on an attached view does not call startAutoRefresh.
     */
    private boolean autoRefreshEnabled = true;

    public AdViewWrapper(String adUnitId, Activity activity) {
        adView = new MaxAdView(adUnitId, activity);
        // Registered once here. Each callback forwards to whatever adListener holds at that moment
        // and skips it when it is null.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if (adListener != null)
                    adListener.onAdExpanded(ad);
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (adListener != null)
                    adListener.onAdCollapsed(ad);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Keep refreshing only while the view is attached
                if (!isVisible()) {
                    stopAutoRefresh();
                } else if (!autoRefreshEnabled) {
                    startAutoRefresh();
                }
                if (adListener != null)
                    adListener.onAdLoaded(ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (adListener != null)
                    adListener.onAdLoadFailed(adUnitId, error);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (adListener != null)
                    adListener.onAdDisplayed(ad);

                // Reports to AdTracker only after the caller's listener has returned. Clicks and
                // paid revenue follow the same order.
                AdTracker.trackAdEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                        ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (adListener != null)
                    adListener.onAdHidden(ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (adListener != null)
                    adListener.onAdClicked(ad);

                AdTracker.trackAdEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                        ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (adListener != null)
                    adListener.onAdDisplayFailed(ad, error);
            }
        });
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (revenueListener != null)
                    revenueListener.onAdRevenuePaid(ad);

                AdTracker.trackAdEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                        ad);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        adListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * Width and height go straight into FrameLayout.LayoutParams, so pixel sizes or its
     * MATCH_PARENT and WRAP_CONTENT constants both work.
     */
    public void addToLayout(FrameLayout layout, int width, int height) {
        layout.addView(adView, new FrameLayout.LayoutParams(width, height));
    }

    /**
     * Treats any parent as visible, without checking on-screen state. An exception while asking
     * counts as not visible.
     */
    private boolean isVisible() {
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    public void stopAutoRefresh() {
        if (adView != null) {
            adView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }

    public void startAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
            autoRefreshEnabled = true;
        }
    }

    public ViewParent getParent() {
        return adView.getParent();
    }

    public View getView() {
        return adView;
    }

    /**
     * Stops refresh before detaching, so no reload starts on a view that is about to be destroyed.
     * The parent is cast to ViewGroup, and any failure there is swallowed so destroy still runs.
     */
    public void recycle() {
        stopAutoRefresh();
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Exception ignored) {
            }
            adView.destroy();
        }
    }

    public void clean() {
    }
}
