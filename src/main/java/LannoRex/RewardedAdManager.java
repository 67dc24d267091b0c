/*
 * Manages one rewarded video ad. init gets the ad wrapper for the configured unit id, attaches a
 * listener and starts the first load. showRewardedVideo plays the ad for a named placement once it
 * is ready. Each event is forwarded to the listener with the placement stored in NnDu5F4_ledream.
 * Failed loads and failed displays schedule a reload with a growing delay. A successful load,
 * display or hide resets that delay, and hiding an ad starts loading the next one. setAdUnitId
 * must come before init.
 */
package LannoRex;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class RewardedAdManager {

    private static final RewardedAdManager INSTANCE;
    private static String TAG;
    /**
     * Placement of the last shown ad, passed to every listener callback; it stays empty until
     * showRewardedVideo runs.
     */
    public static String NnDu5F4_ledream;
    private talnoTor.RewardedAdWrapper rewardedAd;
    private String adUnitId = "";
    private AdEventListener listener = null;
    /**
     * Exponent for the retry delay; it is raised by each scheduled retry and reset to 0 on load,
     * display or hide.
     */
    private int retryAttempt = 0;
    /**
     * Time the current ad was displayed, or 0 when none is showing; hasRewardedVideo uses it to
     * find an ad that was never hidden.
     */
    private long displayedAtMillis = 0;

    static {
        TAG = "";
        TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        INSTANCE = new RewardedAdManager();
        NnDu5F4_ledream = "";
    }

    private RewardedAdManager() {
    }

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    public RewardedAdManager init(Activity activity) {

        // With an empty unit id, or the fixed rejected one, rewardedAd stays null, so
        // hasRewardedVideo returns false and showRewardedVideo does nothing.
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            return this;
        }

        if (TextUtils.equals(adUnitId, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") )){
            Log.e(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            return this;
        }

        rewardedAd = talnoTor.RewardedAdWrapper.getInstance(adUnitId, activity);

        // Each init call sets a fresh listener on the wrapper it gets back and then loads.
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (listener != null) {
                    listener.onAdRewarded(NnDu5F4_ledream);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {

                if (listener != null) {
                    listener.onAdLoaded(NnDu5F4_ledream);
                }
                resetRetryAttempt();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")+ error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.YpxAhH7_ledream(NnDu5F4_ledream);
                }
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                displayedAtMillis = System.currentTimeMillis();
                if (listener != null) {
                    listener.CzFeVC8_ledream(NnDu5F4_ledream);
                }
                resetRetryAttempt();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                displayedAtMillis = 0;
                if (listener != null) {
                    listener.Qs5430F_ledream(NnDu5F4_ledream);
                }
                resetRetryAttempt();
                // Starts the next load right away so that an ad is ready for the next show.
                if (rewardedAd != null) {
                    rewardedAd.loadAd();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(NnDu5F4_ledream);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")+ error.getAdLoadFailureInfo());
                // A display failure is retried as a reload, using the same backoff as a failed
                // load.
                scheduleRetry();
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
            }
        });

        rewardedAd.loadAd();
        return this;
    }

    public boolean hasRewardedVideo(String placement) {
        if (rewardedAd == null) return false;
        if (rewardedAd.isReady()) return true;
        // An ad shown longer than this without being hidden is treated as stuck and reloaded.
        long timeout = 45000;
        // For example, an ad displayed at time t and checked at t + 50000 ms exceeds the timeout:
        // the mark is cleared, a reload starts, and false is returned.
        if (displayedAtMillis > 0 && System.currentTimeMillis() - displayedAtMillis > timeout) {
            displayedAtMillis = 0;
            rewardedAd.loadAd();
        }
        return false;
    }

    public void showRewardedVideo(String placement) {
        if (hasRewardedVideo(placement)) {
            // Stored before showAd so that the callbacks fired during the show report this
            // placement.
            NnDu5F4_ledream = placement;
            rewardedAd.showAd(placement);
        }
    }

    // Loads a new ad unless one is ready (the waterfall's reload).
    public void loadAd() {
        if (rewardedAd != null && !rewardedAd.isReady()) {
            rewardedAd.loadAd();
        }
    }

    public RewardedAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public RewardedAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    // Exponential backoff: the delay doubles on each attempt, capped at 2^9.
    private void scheduleRetry() {
        if (retryAttempt > 9) retryAttempt = 9;
        // For example, retryAttempt 0 gives 1000 ms and 3 gives 8000 ms; from the tenth failure
        // on, the clamp holds the delay at 2^9 * 1000 = 512000 ms.
        int delayMillis = (int) Math.pow(2, retryAttempt) * 1000;
        // The reload runs later through loadAdRunnable on the handler from core.AppContext.
        core.AppContext.getHandler().postDelayed(loadAdRunnable, delayMillis);
        retryAttempt++;
    }

    private void resetRetryAttempt() {
        retryAttempt = 0;
    }

    /**
     * Checks rewardedAd again when it runs, since it only fires after the backoff delay.
     */
    private final Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) {
                rewardedAd.loadAd();
            }
        }
    };
}
