/*
 * Exposes static entry points that the JavaScript game calls through LayaAir's ExportJavaFunction,
 * and forwards most of them to ad, analytics, billing, remote-config, vibration and store helpers.
 * Values the game needs back come in pairs: one method returns the value directly, and a check or
 * get variant computes the same value on the calling thread and pushes it back with
 * ExportJavaFunction.CallBackToJS, using the handle the caller passed in. Calls that show or hide
 * ads, send MobclickAgent events, vibrate or open the store page are posted to
 * AppContext.getHandler(), so the bridge call returns before that work runs. The class keeps no
 * state of its own beyond the log tag. Shared state lives in the singletons it reaches, such as
 * sdk.AnalyticsManager and the object from YpxAhH7_ledream_2.pq34o0f_ledream(), which init flags.
 */
package torveRia;

import VelbeVan.Vibration;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.UmengAnalytics;
import com.appsflyer.VKo1zEj_ledream_2;
import core.AppContext;
import com.appsflyer.zGzsC33_ledream_2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import analytics.EventReporter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏内导出桥梁，通过 ExportJavaFunction 与 JS 交互
 */
public class GameSdkBridge {
    /**
     * Log tag shared by every Log.v and Log.e call in this class; it is static and not final, so
     * it is resolved once when the class loads.
     */
    private static String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static void init(String content) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Sets the flag on the shared object before the delayed work is queued, so anything
        // reading bXyd4Hw_ledream sees it as soon as init returns.
        YpxAhH7_ledream_2.pq34o0f_ledream().bXyd4Hw_ledream = true;
        // After a 10 ms delay on the app handler, the splash cover is hidden first and then
        // JsCallbackDispatcher resends whatever it holds as pending; the content argument takes no
        // part in this.
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VelbeVan.SplashCover.getInstance().hide();
                JsCallbackDispatcher.getInstance().resendPending();
            }
        }, 10);
    }

    public static void onLoginSuccess(String aid, String session) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Passes the account id and session through unchanged to EventReporter, on the calling
        // thread.
        EventReporter.onLoginSuccess(aid, session);
    }

    //------------ 激励/插屏 广告 start------------//

    public static boolean hasRewardedVideoAd(String label) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Synchronous query for the given label; checkRewardedVideoAd reports the same answer
        // through a JS callback instead.
        return LannoRex.LannoRex_2.VKo1zEj_ledream().hasRewardedVideo(label);
    }

    public static void checkRewardedVideoAd(final Object obj, String label) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Readiness is read on the calling thread before the callback fires, so JS gets the state
        // at call time.
        final boolean hasRewardedVideo = LannoRex.LannoRex_2.VKo1zEj_ledream().hasRewardedVideo(label);
        // obj is the JS-side handle and is handed back unchanged, so the reply reaches the caller
        // that asked.
        ExportJavaFunction.CallBackToJS(obj, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), hasRewardedVideo);
    }

    public static void showRewardedVideoAd(final String label) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Posting defers the show call to the handler, so the bridge returns at once and any UI
        // work happens when the handler runs it.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                LannoRex.LannoRex_2.VKo1zEj_ledream().showRewardedVideo(label);
            }
        });
    }

    public static boolean hasInterstitialAd(String label) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        return LannoRex.LannoRex_2.VKo1zEj_ledream().hasInterstitialAd(label);
    }

    public static void checkInterstitialAd(final Object obj, String label) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Same pattern as checkRewardedVideoAd, but for interstitial readiness under the given
        // label.
        final boolean hasInterstitialAd = LannoRex.LannoRex_2.VKo1zEj_ledream().hasInterstitialAd(label);
        ExportJavaFunction.CallBackToJS(obj, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), hasInterstitialAd);
    }

    public static void showInterstitialAd(final String label) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Deferred through the handler, like showRewardedVideoAd; label is captured as final for
        // the Runnable.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                LannoRex.LannoRex_2.VKo1zEj_ledream().showInterstitialAd(label);
            }
        });
    }

    public static void showBannerAd(final int align) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // align is forwarded as given, with no range check here.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                LannoRex.LannoRex_2.VKo1zEj_ledream().showBannerAd(align);
            }
        });
    }

    public static void dismissBannerAd() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Removes the banner through the ad object's ZalraNo, posted like the show call so the two
        // run in the order they were posted.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                LannoRex.LannoRex_2.VKo1zEj_ledream().ZalraNo();
            }
        });
    }



    //------------ 激励/插屏 广告 end ------------//

    //------------ 日志处理 start------------//

    public static void logEvent(String event) {
        // Convenience overload that sends with appsStatus set to false.
        logEvent(event, false);
    }

    public static void logEvent(String event, boolean appsStatus) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + event + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + appsStatus);
        // When event matches the value from this talnoTor call, nothing is reported; any other
        // event goes on to EventReporter.
        if (KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "").equals(event)) return;
        // The count argument is always the fixed value 1 here, unlike logEventStatus, which passes
        // the status string instead.
        EventReporter.logEvent(event, 1, appsStatus);
    }

    public static void logEventStatus(String event, String status) {
        // Defaults appsStatus to false, as the single-argument logEvent does.
        logEventStatus(event, status, false);
    }

    public static void logEventStatus(String event, String status, boolean appsStatus) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + event + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + status + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + appsStatus);
        // Same early exit as logEvent: a matching event is dropped before reaching EventReporter.
        if (KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "").equals(event)) return;
        EventReporter.logEvent(event, status, appsStatus);
    }

    /**
     * @param eventValue {k:v,k1:v1}
     */
    public static void logEventNormal(String event, String eventValue) {
        // Defaults appsStatus to false for the JSON-string form.
        logEventNormal(event, eventValue, false);
    }

    public static void logEventNormal(String event, String eventValue, boolean appsStatus) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + event + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + appsStatus);
        // TextUtils.isEmpty covers both null and "", so either input logs an error and sends
        // nothing.
        if (TextUtils.isEmpty(eventValue)) {
            Log.e(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            return;
        }
        try {
            // Parses the JSON object text into a HashMap; for example '{"level":3,"mode":"hard"}'
            // yields keys level and mode.
            Map<String, Object> values = zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(eventValue, new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Reached only after a successful parse, so malformed JSON never produces a partial
            // event.
            EventReporter.logEvent(event, values, appsStatus);
        } catch (Exception e) {
            // Parse or reporting failures are printed and swallowed, so the JS caller gets no
            // signal that the event was lost.
            e.printStackTrace();
        }
    }

    public static void logEventNormal(String event, Map<String, Object> eventValue) {
        // Map overload with appsStatus false; unlike the String form it does no emptiness check.
        logEventNormal(event, eventValue, false);
    }

    public static void logEventNormal(String event, Map<String, Object> eventValue, boolean appsStatus) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + event + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + appsStatus);
        // eventValue goes to EventReporter as is, including a null or empty map.
        EventReporter.logEvent(event, eventValue, appsStatus);
    }

    public static void setLogDebug(boolean status) {
        // Only logs the requested status; no debug setting is changed anywhere in this method.
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + status);
        // 仅输出日志，不做其他处理
    }


    //------------ 日志处理 end ------------//


    //------------ 统计分析 start------------//

    /**
     * 上报异常
     */
    public static void reportError(String errorMessage) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Runs on the calling thread rather than through the handler, unlike the MobclickAgent
        // calls below.
        UmengAnalytics.reportError(errorMessage);
    }

    /**
     * 普通事件
     */
    public static void onEvent(final String eventName) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // The Umeng call runs later on the handler with the application context from AppContext;
        // eventName is captured as final.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(AppContext.getContext(), eventName);
            }
        });
    }

    /**
     * 普通事件
     */
    public static void onEvent(final String eventName, final String value) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Same as the single-argument onEvent, with value passed as MobclickAgent's label
        // argument.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(AppContext.getContext(), eventName, value);
            }
        });
    }

    /**
     * 键值事件
     */
    public static void onEventMap(final String eventName, String mapStr) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Parsing happens on the calling thread, before anything is posted.
        final Map<String, String> params = VelbeVan.LannoRex_2.qbuRoRQ_ledream(mapStr);
        // A null parse result drops the event entirely, whereas onEventValue's String overload
        // substitutes an empty map.
        if (params == null) return;
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(AppContext.getContext(), eventName, params);
            }
        });
    }

    /**
     * 键值事件
     */
    public static void onEventMap(final String eventName, final Map<String, String> params) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Null params are dropped here; an empty map is still sent.
        if (params == null) return;
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(AppContext.getContext(), eventName, params);
            }
        });
    }

    /**
     * 数值事件
     */
    public static void onEventValue(String eventName, String mapStr, int value) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Converts the string with the same parser that onEventMap uses.
        Map<String, String> params = VelbeVan.LannoRex_2.qbuRoRQ_ledream(mapStr);
        // On a failed parse an empty map is used, so the numeric value is still recorded, just
        // with no attributes.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Delegates to the Map overload, whose null check can no longer trigger on this path.
        onEventValue(eventName, params, value);
    }

    /**
     * 数值事件
     */
    public static void onEventValue(final String eventName, final Map<String, String> params, final int value) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Only external callers of this overload can reach this null return, since the String
        // overload never passes null.
        if (params == null) return;
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // value is the int payload MobclickAgent records alongside the attribute map.
                MobclickAgent.onEventValue(AppContext.getContext(), eventName, params, value);
            }
        });
    }

    //------------ 统计分析 end ------------//

    /**
     * H5 打印到logcat
     */
    public static void gameLog(String content) {
        // Logs the game's text verbatim under this class's tag, with no prefix added.
        Log.v(TAG, content);
    }

    //------------ billing [s] ------------//

    /**
     * 是否已经完成初始化
     */
    public static boolean isBillingInitSuccess() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Synchronous read of billing readiness from sdk.AnalyticsManager.
        return sdk.AnalyticsManager.getInstance().isBillingInitSuccess();
    }

    public static void checkBillingInitSuccess(final Object obj) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Read on the calling thread, then returned through CallBackToJS like the other check
        // methods.
        final boolean isSuccess = sdk.AnalyticsManager.getInstance().isBillingInitSuccess();
        ExportJavaFunction.CallBackToJS(obj, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), isSuccess);
    }

    public static void launchBillingFlow(String stuff) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + stuff);
        // The stuff string is logged in full and passed through without parsing; this call is not
        // posted to the handler.
        sdk.AnalyticsManager.getInstance().launchBillingFlow(stuff);
    }


    /**
     * 消费订单
     */
    public static void consumeBillingIapPurchase(String data) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + data);
        // data goes to sdk.AnalyticsManager unchanged, and any exception there propagates to the
        // JS bridge.
        sdk.AnalyticsManager.getInstance().consumeBillingIapPurchase(data);
    }

    //------------ billing [e] ------------//

    //------------ native [s] ------------//

    public static boolean isNetworkAvailable() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Direct query using the application context; checkNetworkAvailable wraps the same call
        // for async JS use.
        return VelbeVan.DeviceUtils.isNetworkAvailable(AppContext.getContext());
    }

    /**
     * 获取网络状态
     */
    public static void checkNetworkAvailable(final Object obj) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        final boolean isNetworkAvailable = VelbeVan.DeviceUtils.isNetworkAvailable(AppContext.getContext());
        ExportJavaFunction.CallBackToJS(obj, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), isNetworkAvailable);
    }

    /**
     * 获取设备地区和语言
     */
    public static String countryLanguageCode() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Locale.toString yields forms such as "en_US", or "sr_RS_#Latn" when a script or variant
        // is present.
        String languageCode = AppContext.getContext().getResources().getConfiguration().locale.toString();
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + languageCode);
        // An empty locale string skips the rewriting and is returned as "".
        if (!TextUtils.isEmpty(languageCode)) {
            // This replacement runs before the split, so the split sees the already-rewritten
            // text.
            languageCode = languageCode.replace(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            String[] codes = languageCode.split("_");
            // Keeps only the first two "_" parts when there are more, e.g. "sr_RS_#Latn" splits
            // into three parts and becomes "sr_RS"; "en" or "en_US" pass unchanged.
            if (codes.length > 2) {
                languageCode = codes[0] + "_" + codes[1];
            }
        }
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + languageCode);
        return languageCode;
    }

    public static void getCountryLanguageCode(final Object obj) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Reuses countryLanguageCode, so its logging and trimming apply here too.
        final String languageCode = countryLanguageCode();
        ExportJavaFunction.CallBackToJS(obj, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), languageCode);
    }

    /**
     * 获取设备地区
     */
    public static String countryCode() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Locale.getCountry returns an empty string when the default locale has no country, e.g. a
        // plain "en" locale.
        String countryCode = Locale.getDefault().getCountry();
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + countryCode);
        return countryCode;
    }

    public static void getCountryCode(final Object obj) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Delegates to countryCode and sends the result, possibly "", to JS.
        final String countryCode = countryCode();
        ExportJavaFunction.CallBackToJS(obj, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), countryCode);
    }

    /**
     * 获取Ip所在的地区
     */
    public static String ipCountryCode() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Country code as resolved by sdk.AnalyticsManager; it is returned exactly as received.
        String ipCountryCode = sdk.AnalyticsManager.getInstance().getIpCountryCode();
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + ipCountryCode);
        return ipCountryCode;
    }

    public static void getIpCountryCode(final Object obj) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Calls sdk.AnalyticsManager directly rather than ipCountryCode(), so only the entry line
        // is logged here.
        final String ipCountryCode = sdk.AnalyticsManager.getInstance().getIpCountryCode();
        ExportJavaFunction.CallBackToJS(obj, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), ipCountryCode);
    }

    /**
     * 获取服务器时间
     */
    public static float serverTimeMillis() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // The long timestamp is converted to float, which has a 24-bit significand; a value around
        // 1.7e12 rounds to a multiple of 131072, so serverTimeMillisLong returns the exact value.
        return sdk.AnalyticsManager.getInstance().getTimestamp();
    }

    public static long serverTimeMillisLong() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Same source as serverTimeMillis, without the float rounding.
        return sdk.AnalyticsManager.getInstance().getTimestamp();
    }

    public static void getServerTimeMillis(final Object obj) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Sent to JS as a long, so the callback also avoids the float rounding.
        final long systemTime = sdk.AnalyticsManager.getInstance().getTimestamp();
        ExportJavaFunction.CallBackToJS(obj, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), systemTime);
    }

    /**
     * 打开调试面板
     */
    public static void showMediationDebugger() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        try {
            // Passes the activity held by the YpxAhH7_ledream_2 shared object; any exception,
            // including one from a missing activity, is printed and swallowed.
            VKo1zEj_ledream_2.talnoTor(YpxAhH7_ledream_2.pq34o0f_ledream().activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 震动(震动设备)
     */
    public static void vibrateOneShot(final int milliseconds, final int amplitude) {
        // Vibration calls are posted and not logged; milliseconds and amplitude are passed through
        // with no range check here.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Vibration.vibrateOneShot(AppContext.getContext(), milliseconds, amplitude);
            }
        });
    }

    /**
     * 自定义震动模式(震动设备)
     */
    public static void vibrateWaveform(final String pattern, final int repeat) {
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The pattern string and repeat value are handed to Vibration unparsed; any
                // validation happens there.
                Vibration.vibrateWaveform(AppContext.getContext(), pattern, repeat);
            }
        });
    }

    /**
     * 结束震动
     */
    public static void vibrateCancel() {
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Cancels using the application context, posted so it runs after any vibration
                // request posted before it.
                Vibration.cancel(AppContext.getContext());
            }
        });
    }

    //------------ native [e] ------------//

    //------------ 支付 [s] ------------//
    public static void pMaxGetConfig(String obj) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Starts empty, so a parse failure still leads to a call with an empty or partial list.
        List<Integer> proIdList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(obj);
            byte[] keyBytes = new byte[]{86, 12, 92, 94, 111, 11, 81, 16};
            // The key name comes from this byte array through talnoTor; a missing key throws and
            // lands in the catch.
            JSONArray jb = jsonObject.getJSONArray(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(keyBytes, ""));
            for (int i = 0; i < jb.length(); i++) {
                // JSONArray.get returns an Object, and the cast to int only works for Integer
                // values; e.g. [3, 5, "x"] adds 3 and 5, then throws on "x".
                proIdList.add((int) jb.get(i));//添加商品
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always called after the try block, with whatever ids were collected before any failure.
        sdk.AnalyticsManager.getInstance().pMaxGetConfig(proIdList);
    }

    public static void pMaxCreate(int sku, String skStr, String mchOrderId) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        try {
            // Exceptions from order creation are printed and swallowed, so JS learns of failures
            // only through other paths.
            sdk.AnalyticsManager.getInstance().pMaxCreate(sku, skStr, mchOrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stuffCreate(int sku, String mchOrderId) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        try {
            // Same swallowing as pMaxCreate, for the variant that takes no skStr.
            sdk.AnalyticsManager.getInstance().stuffCreate(sku, mchOrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新订单
    public static void refreshPurchases() {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // Unlike pMaxCreate, no try/catch here: exceptions propagate to the caller.
        sdk.AnalyticsManager.getInstance().refreshPurchases();
    }

    //订单历史
    public static void orderHistory(String data) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // data is forwarded unparsed; exceptions propagate.
        sdk.AnalyticsManager.getInstance().orderHistory(data);
    }

    //更新订单状态
    public static void updateOrderState(String obj) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        // The order-state string is passed through unchanged, with no local validation.
        sdk.AnalyticsManager.getInstance().updateOrderState(obj);
    }

    //------------ 支付 [e] ------------//

    /**
     * 打开play
     */
    public static void openAppInPlay(final String packageName) {
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Resolved inside the Runnable: null or empty packageName falls back to this app's
                // own package name.
                String pn = TextUtils.isEmpty(packageName) ? core.AppUtils.getPackageName(AppContext.getContext()) : packageName;
                // Uses the activity from the YpxAhH7_ledream_2 shared object and the user id from
                // sdk.AnalyticsManager, both read when the Runnable runs.
                VelbeVan.LannoRex_2.openStorePage(YpxAhH7_ledream_2.pq34o0f_ledream().activity, pn, sdk.AnalyticsManager.getInstance().getUserId());
            }
        });
    }

    //------------ config [s] ------------//

    public static boolean getEnableFunc(String str) {
        // Config getters run synchronously with no logging and return whatever
        // sdk.AnalyticsManager returns.
        return sdk.AnalyticsManager.getInstance().getEnableFunc(str);
    }

    public static boolean getBooleanValue(String str, boolean dv) {
        // dv is passed through to sdk.AnalyticsManager unchanged.
        return sdk.AnalyticsManager.getInstance().getBooleanValue(str, dv);
    }

    public static float getNumberValue(String str, float dv) {
        // Float counterpart of getBooleanValue, with dv passed through the same way.
        return sdk.AnalyticsManager.getInstance().getNumberValue(str, dv);
    }

    public static String getStringValue(String str, String dv) {
        // String counterpart; dv may be null and is forwarded as is.
        return sdk.AnalyticsManager.getInstance().getStringValue(str, dv);
    }

    //------------ config [e] ------------//

    //------------ adfly ad [s] ------------//
    public static void adFlyShowIconAd(final String placementId, final int width, final int height, final int posX, final int posY, final boolean animationVideo) {
        // Only placementId is logged; size, position and animationVideo go to the ad call
        // unlogged.
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + placementId);
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // All six arguments are captured as final and forwarded in the same order.
                LannoRex.LannoRex_2.VKo1zEj_ledream().adFlyShowIconAd(placementId, width, height, posX, posY, animationVideo);
            }
        });
    }

    public static void adFlyHideIconAd(final String placementId) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + placementId);
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Hides by placementId alone, so it must match the id used when showing.
                LannoRex.LannoRex_2.VKo1zEj_ledream().adFlyHideIconAd(placementId);
            }
        });
    }
    //------------ adfly ad [e] ------------//

    //------------ okspin ad [s] ------------//

    /**
     * 加载ICON广告
     */
    public static void okSpinLoadIconAd(final String placementId) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + placementId);
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Loading is posted; okSpinIsIconReady can be polled afterwards to see when the
                // icon is available.
                LannoRex.LannoRex_2.VKo1zEj_ledream().okSpinLoadIconAd(placementId);
            }
        });
    }

    /**
     * ICON广告是否准备好
     */
    public static boolean okSpinIsIconReady(String placementId) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + placementId);
        // Checked synchronously, then the result is logged before it is returned.
        boolean isReady = LannoRex.LannoRex_2.VKo1zEj_ledream().okSpinIsIconReady(placementId);
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + isReady);
        return isReady;
    }

    /**
     * 显示ICON广告
     *
     * @param placementId 广告位ID
     */
    public static void okSpinShowIconAd(final String placementId, final int width, final int height, final int posX, final int posY) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + placementId);
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Same argument order as adFlyShowIconAd, but without the animation flag.
                LannoRex.LannoRex_2.VKo1zEj_ledream().okSpinShowIconAd(placementId, width, height, posX, posY);
            }
        });
    }

    /**
     * 隐藏ICON广告
     *
     * @param placementId 广告位ID
     */
    public static void okSpinHideIconAd(final String placementId) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + placementId);
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Posted, so a hide posted after a show runs after that show.
                LannoRex.LannoRex_2.VKo1zEj_ledream().okSpinHideIconAd(placementId);
            }
        });
    }

    /**
     * 互动广告是否准备好
     */
    public static boolean okSpinIsInteractiveReady(String placementId) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + placementId);
        // Synchronous readiness check; unlike okSpinIsIconReady, the result is not logged.
        return LannoRex.LannoRex_2.VKo1zEj_ledream().okSpinIsInteractiveReady(placementId);
    }

    /**
     * 显示互动广告
     */
    public static void okSpinOpenInteractive(final String placementId) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + placementId);
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Opens the interactive placement later on the handler; callers can check
                // okSpinIsInteractiveReady first.
                LannoRex.LannoRex_2.VKo1zEj_ledream().okSpinOpenInteractive(placementId);
            }
        });
    }
    //------------ okspin ad [e] ------------//

    //------------ flat ad [s] ------------//
    public static void flatAdsShowIconAd(final String placementId, final int width, final int height, final int posX, final int posY) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + placementId);
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Same shape as okSpinShowIconAd, routed to the flat ads call of the same ad
                // object.
                LannoRex.LannoRex_2.VKo1zEj_ledream().flatAdsShowIconAd(placementId, width, height, posX, posY);
            }
        });
    }

    public static void flatAdsHideIconAd(final String placementId) {
        Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + placementId);
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Hide counterpart to flatAdsShowIconAd, keyed by placementId.
                LannoRex.LannoRex_2.VKo1zEj_ledream().flatAdsHideIconAd(placementId);
            }
        });
    }
    //------------ flat ad [e] ------------//


    public static void sendToSdk(String action, String data, Object obj) {
        // Generic pass-through with no logging or threading: action, data and the JS handle go
        // straight to VKo1zEj_ledream_2.KT3otBG_ledream on the calling thread.
        VKo1zEj_ledream_2.KT3otBG_ledream(action, data, obj);
    }
}
