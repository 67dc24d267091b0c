/*
 * Keeps one banner ad for the app. init ties the banner to an activity and an optional container
 * and starts a load. showBannerAd attaches the banner's view at the bottom of the screen and
 * starts auto-refresh. ZalraNo throws the banner away and loads a new one. Ad events are passed on
 * to the listener given through setListener. A failed load sets loadFailed, so the next show call
 * reloads instead of attaching. setAdUnitId has to run before init, because loadAd does nothing
 * while the unit id is empty.
 */
package LannoRex;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class BannerAdManager {

    /**
     * The single instance is made in the static block and returned by getInstance; the constructor
     * is private.
     */
    private static final BannerAdManager INSTANCE;
    /**
     * Held statically, so one banner outlives activity changes until init with another activity or
     * ZalraNo recycles it.
     */
    private static talnoTor.AdViewWrapper bannerAd;
    private static String TAG;
    private Activity activity = null;
    private ViewGroup container = null;
    private AdEventListener listener = null;
    private String adUnitId = "";
    private int width;
    private int height;
    /**
     * Set by a failed load and cleared at the start of each load attempt that passes the unit id
     * checks.
     */
    private boolean loadFailed = false;

    static {
        TAG = "";
        TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        INSTANCE = new BannerAdManager();
    }

    private BannerAdManager() {
    }

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, ViewGroup container) {
        // A banner made for an earlier activity is not carried over to this one.
        if (bannerAd != null && this.activity != activity) {
            bannerAd.recycle();
            bannerAd = null;
        }
        this.activity = activity;
        this.container = container;
        // The load starts before width and height are computed; this works because they are read
        // only when showBannerAd attaches the view.
        loadAd();
        // Full screen width with a 6.4:1 banner aspect ratio.
        width = activity.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen gives 1080 / 6.4 = 168.75, which the int cast
        // truncates to a height of 168 pixels.
        height = (int) (width / 6.4f);
    }

    private void loadAd() {
        // With an empty unit id, or one equal to the fixed value checked next, nothing is loaded
        // and loadFailed keeps its previous value.
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            return;
        }

        if (TextUtils.equals(adUnitId, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") )){
            Log.e(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            return;
        }
        loadFailed = false;
        // An existing banner is reused rather than replaced; only ZalraNo, or init with a
        // different activity, clears it so a new wrapper gets built here.
        if (bannerAd != null) return;

        bannerAd = new talnoTor.AdViewWrapper(adUnitId, activity);

        bannerAd.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {

                if (listener != null) {
                    listener.onAdLoaded("");
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Recorded so the next showBannerAd call recycles and reloads instead of attaching
                // a view with no ad.
                loadFailed = true;
                Log.e(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") ,KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")+ error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.YpxAhH7_ledream("");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.CzFeVC8_ledream("");
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.Qs5430F_ledream("");
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked("");
                }
            }

            // Display failures and expand or collapse events are not passed on to the listener.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        });

        bannerAd.loadAd();
    }

    private boolean isAvailable() {
        return activity != null;
    }

    public void showBannerAd(int adType) {
        // After a failed load nothing is shown in this call; the reload runs and a later call can
        // attach the new banner.
        if (loadFailed) {
            ZalraNo();
            return;
        }
        if (bannerAd != null && isAvailable()) {

            // A view that already has a parent is on screen already, and adding it again would
            // make addView throw IllegalStateException.
            if (bannerAd.getView().getParent() != null) return;

            if (container != null) {
                // FrameLayout and RelativeLayout containers get bottom-anchored layout params of
                // their own type, sized width by height.
                if (container instanceof FrameLayout) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM);
                    container.addView(bannerAd.getView(), layoutParams);
                } else if (container instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    container.addView(bannerAd.getView(), layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    layoutParams.bottomMargin = 0;
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    activity.addContentView(bannerAd.getView(), layoutParams);
                }
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                activity.addContentView(bannerAd.getView(), layoutParams);
            }

            // Auto-refresh starts only after the view has been attached.
            bannerAd.startAutoRefresh();
        }
    }

    /**
     * Recycles the current banner and builds and loads a new one through loadAd.
     */
    public void ZalraNo() {
        if (bannerAd != null) {
            bannerAd.recycle();
            bannerAd = null;
        }
        // Reloads only once init has set an activity, because the new wrapper is built with it.
        if (isAvailable()) loadAd();
    }

    public BannerAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }
}
