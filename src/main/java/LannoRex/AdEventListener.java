package LannoRex;

/**
 * The events of one MAX ad (rewarded, interstitial or banner); the argument is the placement of the show.
 */
public interface AdEventListener {
    /**
     * Every manager passes the placement of the show. The banner always passes an empty string.
     */
    void onAdLoaded(String adId);

    void onAdClicked(String adId);

    /** The load failed. */
    void YpxAhH7_ledream(String adId);

    void onAdRewarded(String adId);

    /** The ad was displayed. */
    void CzFeVC8_ledream(String adId);

    /** The ad was hidden (closed). */
    void Qs5430F_ledream(String adId);
}
