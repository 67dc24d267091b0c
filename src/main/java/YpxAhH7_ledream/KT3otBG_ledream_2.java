package YpxAhH7_ledream;

import android.content.Context;

/**
 * One source of the rewarded-video waterfall ({@link LannoRex.AdManager}): its config from the priority list (sdk,
 * ecpm, timeOut), its listener and the placement of its last show. A source whose last load failed is limited: the
 * waterfall skips it and leaves the reload to the source until it loads again or a new day starts.
 */
public abstract class KT3otBG_ledream_2 {
    protected final Context context;
    protected final String sdk;
    protected int ecpm = -1;
    protected int timeOut = -1;
    protected talnoTor_2 listener = null;
    protected String placement = "";
    protected boolean limited = false;

    public KT3otBG_ledream_2(Context context, String sdk) {
        this.context = context;
        this.sdk = sdk;
    }

    /** The source's eCPM from the priority list. */
    public void KT3otBG_ledream(int ecpm) {
        this.ecpm = ecpm;
    }

    /** The source's timeOut from the priority list. */
    public void talnoTor(int timeOut) {
        this.timeOut = timeOut;
    }

    public void KT3otBG_ledream(talnoTor_2 listener) {
        this.listener = listener;
    }

    public void onNewDay() {
        limited = false;
    }

    public boolean isLimited() {
        return limited;
    }

    public boolean canShowAd() {
        return !isLimited() && isVideoReady();
    }

    /** After a show from the last source of the list, the waterfall reloads its sources. */
    public boolean qaD5eDy_ledream() {
        return true;
    }

    /** The placement of the last show, sent to JS with the events. */
    public String zbLNJqj_ledream() {
        return placement;
    }

    public void showVideoAd(String placement) {
        this.placement = placement;
        show(placement);
    }

    /** Reloads the source unless an ad is ready. */
    public void q1z4L8E_ledream() {
        if (!isVideoReady()) {
            load();
        }
    }

    public abstract boolean isVideoReady();

    protected abstract void load();

    protected abstract void show(String placement);
}
