package YpxAhH7_ledream;

/**
 * The events of a rewarded-video source of the waterfall.
 */
public interface talnoTor_2 {
    void onRewardedAdShowed(KT3otBG_ledream_2 ad);

    void onRewardedAdCompleted(KT3otBG_ledream_2 ad);

    void onRewardedAdClick(KT3otBG_ledream_2 ad);

    void onRewardedAdClosed(KT3otBG_ledream_2 ad);
}
