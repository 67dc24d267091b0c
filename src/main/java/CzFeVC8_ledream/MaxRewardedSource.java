package CzFeVC8_ledream;

import android.content.Context;

import LannoRex.RewardedAdManager;

/**
 * The MAX rewarded video ({@link RewardedAdManager}) as a source of the waterfall: the default source. It is the
 * listener of the MAX rewarded ad, so the events of the waterfall's shows and of its direct fallback shows both reach
 * the waterfall's listener.
 */
public class MaxRewardedSource extends YpxAhH7_ledream.KT3otBG_ledream_2 {

    /**
     * Setting the listener replaces whatever listener the shared RewardedAdManager had, so only
     * the most recently built source receives the MAX rewarded events.
     */
    public MaxRewardedSource(Context context, String sdk) {
        super(context, sdk);
        RewardedAdManager.getInstance().setListener(new LannoRex.AdEventListener() {
            @Override
            public void onAdLoaded(String adId) {
                // The limited flag follows the last load: a successful load clears it and a failed
                // load sets it.
                limited = false;
            }

            @Override
            public void onAdClicked(String adId) {
                // The placement is stored before the listener is told, so the waterfall reads the
                // placement of the show this event belongs to.
                placement = adId;
                if (listener != null) {
                    listener.onRewardedAdClick(MaxRewardedSource.this);
                }
            }

            @Override
            public void YpxAhH7_ledream(String adId) {
                limited = true;
            }

            @Override
            public void onAdRewarded(String adId) {
                placement = adId;
                if (listener != null) {
                    listener.onRewardedAdCompleted(MaxRewardedSource.this);
                }
            }

            @Override
            public void CzFeVC8_ledream(String adId) {
                placement = adId;
                if (listener != null) {
                    listener.onRewardedAdShowed(MaxRewardedSource.this);
                }
            }

            @Override
            public void Qs5430F_ledream(String adId) {
                placement = adId;
                if (listener != null) {
                    listener.onRewardedAdClosed(MaxRewardedSource.this);
                }
            }
        });
    }

    @Override
    public boolean isVideoReady() {
        // Readiness comes from the shared MAX ad alone. hasRewardedVideo does not use the
        // placement for its check.
        return RewardedAdManager.getInstance().hasRewardedVideo(placement);
    }

    @Override
    protected void load() {
        RewardedAdManager.getInstance().loadAd();
    }

    @Override
    protected void show(String placement) {
        // The call does nothing unless the shared ad is ready.
        RewardedAdManager.getInstance().showRewardedVideo(placement);
    }
}
