package CzFeVC8_ledream;

import android.content.Context;

/**
 * The second source a priority list may name. Its network's SDK is not in the app, so it never has an ad: the
 * waterfall passes over it to the next source.
 */
public class UnavailableRewardedSource extends YpxAhH7_ledream.KT3otBG_ledream_2 {

    public UnavailableRewardedSource(Context context, String sdk) {
        super(context, sdk);
    }

    @Override
    public boolean isVideoReady() {
        // Always false, so there is never an ad to load or show.
        return false;
    }

    /**
     * Both load and show are no-ops.
     */
    @Override
    protected void load() {
    }

    @Override
    protected void show(String placement) {
    }
}
