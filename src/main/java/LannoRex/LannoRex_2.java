/*
 * Singleton facade that forwards ad requests to AdManager, InterstitialAdManager, BannerAdManager
 * and MediationMiscSdk, and routes their callbacks to torveRia.JsCallbackDispatcher and
 * EventReporter. Call init at application start. Call KT3otBG_ledream with an activity before
 * showing ads, because it registers the listeners and initializes the managers. Priority and icon
 * configuration are applied at most once each, guarded by two flags. A rewarded request with no
 * rewarded ad falls back to an interstitial, and the shared pendingInterstitial flag makes the
 * interstitial callbacks also report reward and close events.
 */
package LannoRex;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.DebugLog;
import com.appsflyer.VKo1zEj_ledream_2;
import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import core.AppContext;
import com.appsflyer.zGzsC33_ledream_2;

import java.util.Date;
import java.util.List;
import java.util.Map;

import analytics.EventReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public class LannoRex_2 {
    /**
     * Log tag used by every Log and DebugLog call in this class.
     */
    private static String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    /**
     * Created eagerly at class load; VKo1zEj_ledream returns it, and the private constructor
     * prevents any other instance.
     */
    private static final LannoRex_2 INSTANCE = new LannoRex_2();
    /**
     * Becomes true only when a non-empty main priority list reaches AdManager, from either
     * PFmUqql_ledream or setSdkPriority; both then return early, so later priority configs are
     * ignored for the life of the process.
     */
    private boolean priorityApplied = false;
    /**
     * Becomes true only when a non-empty placement array reaches MediationMiscSdk.setIconAdConfig;
     * XtdyeQJ_ledream ignores every later call after that.
     */
    private boolean iconConfigApplied = false;
    /** 激励视频无填充时，如果 fallback 展示了插屏，等待插屏关闭后再补发激励事件。 */
    private boolean pendingInterstitial = false;

    private LannoRex_2() {
    }
    public static LannoRex_2 VKo1zEj_ledream(){
        return INSTANCE;
    }

    /**
     * 上报事件
     * @param type 事件类型
     * @param name 附加信息，为空时不附加
     */
    private void sendEvent(String type, String name) {
        // Builds an option object holding the type, plus the name when present, wraps it in an
        // event object with one fixed key/value pair, and logs it through EventReporter. Any
        // failure is printed and not rethrown, so reporting never interrupts ad flow.
        try {
            JSONObject event = new JSONObject();
            JSONObject option = new JSONObject();
            option.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), type);
            // A null or empty name omits that key, as in showRewardedVideo, which passes null.
            if (!TextUtils.isEmpty(name)) {
                option.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), name);
            }
            event.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            event.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), option);
            EventReporter.logEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AdManager is always initialized; MediationMiscSdk is initialized only when its switch is on,
     * and receives the application, the ctx map and the new-day flag from AppContext.
     */
    public void init(Application application, Map<String, String> ctx) {
        AdManager.getInstance().init();
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            MediationMiscSdk.init(application, ctx, AppContext.getIsNewDay());
        }
    }
    /**
     * 设置广告源优先级
     * @param sdkPriorityJson 优先级配置（JSON 字符串）
     */
    public void PFmUqql_ledream(String sdkPriorityJson) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        DebugLog.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + sdkPriorityJson);

        // Null or empty input returns before the flag check, so it never blocks a later valid
        // config.
        if (TextUtils.isEmpty(sdkPriorityJson)) return;
        // 防止重复设置
        if (priorityApplied) return;

        try {
            JSONObject json = new JSONObject(sdkPriorityJson);
            // Both keys must be present; if either is missing, neither list is applied, even the
            // one that exists.
            if (com.appsflyer.SdkSwitches.useMediationMisc()
                    && json.has(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))
                    && json.has(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                JSONArray priority = json.optJSONArray(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                JSONArray mediationMisc = json.optJSONArray(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                // Only the main list sets priorityApplied. A config carrying only the misc list
                // leaves the flag false, so later calls can apply the misc list again.
                if (priority != null && priority.length() > 0) {
                    Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                    AdManager.getInstance().setSdkPriority(priority);
                    priorityApplied = true;
                }
                // The misc list goes to MediationMiscSdk independently of whether the main list
                // was applied in this call.
                if (mediationMisc != null && mediationMisc.length() > 0) {
                    Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                    MediationMiscSdk.setSdkPriority(mediationMisc);
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }
    /**
     * Typed variant of PFmUqql_ledream, sharing the same priorityApplied guard. Unlike the string
     * version, a missing key just yields a null list, and the other list is still applied.
     */
    public void setSdkPriority(Map<String,List<model.ConfigBundle.Slot>> priorityMap){
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // 防止重复设置
        if (priorityApplied) return;
        try {
            // A null or empty map, or the switch turned off, leaves everything unchanged.
            if(priorityMap!=null && !priorityMap.isEmpty() && com.appsflyer.SdkSwitches.useMediationMisc()){
                List<model.ConfigBundle.Slot> priority = priorityMap.get(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                List<model.ConfigBundle.Slot> mediationMisc = priorityMap.get(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                if(priority!=null && priority.size()>0){
                    // The slot list is serialized to JSON and parsed back through a Gson TypeToken
                    // into a List of plain maps, the form AdManager.setSdkPriority receives here.
                    String adSource = zGzsC33_ledream_2.KRk3rzq_ledream().toJson(priority);
                    Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                    com.appsflyer.DebugLog.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + adSource);
                    List<Map<String, Object>> prioritySdks = zGzsC33_ledream_2.KRk3rzq_ledream()
                            .fromJson(adSource,
                                    new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() {}.getType());
                    AdManager.getInstance().setSdkPriority(prioritySdks);
                    priorityApplied = true;
                }
                if(mediationMisc!=null && mediationMisc.size()>0){
                    // The same round trip converts the misc slots before they are passed to
                    // MediationMiscSdk.
                    String miscAdSource = zGzsC33_ledream_2.KRk3rzq_ledream().toJson(mediationMisc);
                    Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                    com.appsflyer.DebugLog.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + miscAdSource);
                    List<Map<String, Object>> miscSdks = zGzsC33_ledream_2.KRk3rzq_ledream()
                            .fromJson(miscAdSource,
                                    new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() {}.getType());
                    MediationMiscSdk.setSdkPriority(miscSdks);
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }
    /**
     * 设置图标广告配置
     * @param dataJson 配置（JSON 字符串）
     */
    public void XtdyeQJ_ledream(String dataJson) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        DebugLog.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + dataJson);
        // Null or empty input returns before the flag check, like the priority setter.
        if (TextUtils.isEmpty(dataJson)) return;
        // 防止重复设置
        if (iconConfigApplied) return;
        try {
            JSONObject json = new JSONObject(dataJson);
            if (com.appsflyer.SdkSwitches.useMediationMisc() && json.has(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                JSONArray placements = json.optJSONArray(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                // An array that is missing or empty leaves iconConfigApplied false, so a later
                // call can still apply one.
                if (placements != null && placements.length() > 0) {
                    Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                    MediationMiscSdk.setIconAdConfig(placements);
                    iconConfigApplied = true;
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * Per-activity setup. It calls VKo1zEj_ledream_2 first, then wires the rewarded, interstitial
     * and banner managers, then initializes MediationMiscSdk with the activity when its switch is
     * on.
     */
    public void KT3otBG_ledream(Activity activity, ViewGroup viewGroup) {

        VKo1zEj_ledream_2.KT3otBG_ledream(activity);

        setupRewardedVideo(activity);
        setupInterstitial(activity);
        setupBanner(activity, viewGroup);

        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            MediationMiscSdk.init(activity);
        }
    }

    /**
     * Also true when only an interstitial is available, which matches the fallback taken in
     * showRewardedVideo.
     */
    public boolean hasRewardedVideo(String placement) {
        return AdManager.getInstance().hasRewardedVideo(placement)
                || InterstitialAdManager.getInstance().hasInterstitialAd(placement);
    }

    public void showRewardedVideo(String placement) {
        // The event is sent before the rewarded or interstitial path is chosen, with no name
        // attached.
        sendEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), null);
        if (AdManager.getInstance().hasRewardedVideo(placement)) {
            AdManager.getInstance().showRewardedVideo(placement);
        } else {
            // The flag is set before the interstitial is shown, so its callbacks already see it.
            // Only showInterstitialAd clears it. This fallback calls the manager directly, so it
            // skips the probability and interval checks in showInterstitialAd.
            pendingInterstitial = true;
            InterstitialAdManager.getInstance().showInterstitialAd(placement);
        }
    }

    public boolean hasInterstitialAd(String placement) {
        return InterstitialAdManager.getInstance().hasInterstitialAd(placement);
    }

    public void showInterstitialAd(String placement) {
        // Clears the fallback flag, so callbacks from this show are treated as a plain
        // interstitial and send no reward events.
        pendingInterstitial = false;
        // Shows only when passProbability accepts the ratio from AnalyticsManager; otherwise it
        // logs and returns.
        if(!VelbeVan.LannoRex_2.passProbability(sdk.AnalyticsManager.getInstance().getRatio())) {
            Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            return;
        }
        // Elapsed milliseconds since the last show are compared with the timeout in seconds times
        // 1000, as a float. Example: timeout 30 and last show 20,000 ms ago gives 20000 < 30000.0,
        // so the show is skipped; at 31,000 ms it goes ahead.
        if (new Date().getTime()- InterstitialAdManager.getInstance().getLastShowMillis()<sdk.AnalyticsManager.getInstance().getTimeout()*1000.0F){
            Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            return;
        }
        InterstitialAdManager.getInstance().showInterstitialAd(placement);
    }

    /**
     * The position is passed through unchanged; its meaning belongs to BannerAdManager.
     */
    public void showBannerAd(int position) {
        BannerAdManager.getInstance().showBannerAd(position);
    }

    /**
     * Forwards to BannerAdManager's method of the same name.
     */
    public void ZalraNo() {
        BannerAdManager.getInstance().ZalraNo();
    }

    /**
     * Initializes RewardedAdManager with the activity, then registers on AdManager a listener that
     * passes ad.zbLNJqj_ledream() to a dispatcher method for each event.
     */
    private void setupRewardedVideo(Activity activity) {
        RewardedAdManager.getInstance().init(activity);
        // 注册监听器
        AdManager.getInstance().setVideoAdListener(new YpxAhH7_ledream.talnoTor_2() {
            @Override
            public void onRewardedAdCompleted(YpxAhH7_ledream.KT3otBG_ledream_2 ad) {
                // Completion also sends a report event before the dispatcher is notified.
                sendEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                torveRia.JsCallbackDispatcher.getInstance().QYieOEJ_ledream(ad.zbLNJqj_ledream());
            }
            @Override
            public void onRewardedAdClick(YpxAhH7_ledream.KT3otBG_ledream_2 ad) {
                torveRia.JsCallbackDispatcher.getInstance().QdAsGnH_ledream(ad.zbLNJqj_ledream());
            }

            @Override
            public void onRewardedAdShowed(YpxAhH7_ledream.KT3otBG_ledream_2 ad) {
                sendEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                torveRia.JsCallbackDispatcher.getInstance().Hc5hBU6_ledream(ad.zbLNJqj_ledream());
            }

            @Override
            public void onRewardedAdClosed(YpxAhH7_ledream.KT3otBG_ledream_2 ad) {
                torveRia.JsCallbackDispatcher.getInstance().onRewardedVideoAdClosed(ad.zbLNJqj_ledream());
                // After a rewarded ad closes, the interstitial manager's show interval is
                // restarted.
                InterstitialAdManager.getInstance().restartShowInterval();
            }
        });
    }
    private void setupInterstitial(Activity activity) {
        // The listener is installed before init runs, and init is called on the object setListener
        // returns.
        InterstitialAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String adId) {

            }

            @Override
            public void onAdClicked(String adId) {
                torveRia.JsCallbackDispatcher.getInstance().onInterstitialAdClicked(adId);
            }

            @Override
            public void YpxAhH7_ledream(String adId) {
            }

            @Override
            public void onAdRewarded(String adId) {
            }

            @Override
            public void CzFeVC8_ledream(String adId) {
                // In fallback mode this callback also sends a report event, continuing the
                // rewarded-flow reporting started in showRewardedVideo.
                if (pendingInterstitial) {
                    sendEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                }
                torveRia.JsCallbackDispatcher.getInstance().Pg2VnNt_ledream(adId);
            }

            @Override
            public void Qs5430F_ledream(String adId) {
                // In fallback mode the caller gets the same completion (QYieOEJ_ledream) and close
                // dispatches a real rewarded ad produces, so it cannot tell an interstitial stood
                // in. glRjR0K_ledream follows in every case.
                if (pendingInterstitial) {
                    sendEvent(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""),
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                    torveRia.JsCallbackDispatcher.getInstance().QYieOEJ_ledream(adId);
                    torveRia.JsCallbackDispatcher.getInstance().onRewardedVideoAdClosed(adId);
                }
                torveRia.JsCallbackDispatcher.getInstance().glRjR0K_ledream(adId);
            }
        }).init(activity);
    }

    private void setupBanner(Activity activity, ViewGroup viewGroup) {
        // Banner events go to their own dispatcher methods, separate from the interstitial ones;
        // loaded and rewarded events are ignored.
        BannerAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String adId) {
            }

            @Override
            public void onAdClicked(String adId) {
                torveRia.JsCallbackDispatcher.getInstance().ydGEwso_ledream(adId);
            }

            @Override
            public void YpxAhH7_ledream(String adId) {
            }

            @Override
            public void onAdRewarded(String adId) {

            }

            @Override
            public void CzFeVC8_ledream(String adId) {
                torveRia.JsCallbackDispatcher.getInstance().fNcymjR_ledream(adId);
            }

            @Override
            public void Qs5430F_ledream(String adId) {
                torveRia.JsCallbackDispatcher.getInstance().A6xQJjW_ledream(adId);
            }
        }).init(activity, viewGroup);
    }

    /**
     * Each icon and interactive method below forwards to MediationMiscSdk only when its switch is
     * on; otherwise show, hide and load do nothing.
     */
    public void adFlyShowIconAd(String placement, int offset_X, int offset_Y, int width, int height, boolean visibility0FF) {
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            MediationMiscSdk.adFlyShowIconAd(placement,offset_X,offset_Y,width,height,visibility0FF);
        }
    }
    public void adFlyHideIconAd(String placement) {
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            MediationMiscSdk.adFlyHideIconAd(placement);
        }
    }

    public void okSpinLoadIconAd(String placement) {
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            MediationMiscSdk.okSpinLoadIconAd(placement);
        }
    }
    /**
     * Returns false whenever the MediationMiscSdk switch is off, so callers treat the icon as not
     * ready.
     */
    public boolean okSpinIsIconReady(String placement) {
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            return MediationMiscSdk.okSpinIsIconReady(placement);
        }
        return false;
    }
    public void okSpinShowIconAd(String placement, int offset_X, int offset_Y, int width, int height) {
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            MediationMiscSdk.okSpinShowIconAd(placement, offset_X, offset_Y, width, height);
        }
    }
    public void okSpinHideIconAd(String placement) {
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            MediationMiscSdk.okSpinHideIconAd(placement);
        }
    }

    /**
     * Returns false whenever the switch is off, in the same way as okSpinIsIconReady.
     */
    public boolean okSpinIsInteractiveReady(String placement) {
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            return MediationMiscSdk.okSpinIsInteractiveReady(placement);
        }
        return false;
    }
    public void okSpinOpenInteractive(String placement) {
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            MediationMiscSdk.okSpinOpenInteractive(placement);
        }
    }
    public void flatAdsShowIconAd(String placement, int offset_X, int offset_Y, int width, int height) {
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            MediationMiscSdk.flatAdsShowIconAd(placement, offset_X, offset_Y, width, height);
        }
    }
    public void flatAdsHideIconAd(String placement) {
        if (com.appsflyer.SdkSwitches.useMediationMisc()) {
            MediationMiscSdk.flatAdsHideIconAd(placement);
        }
    }
}
