/*
 * AdTracker turns an AppLovin MAX ad callback into analytics reports. trackAdEvent first maps the
 * ad's network name to a fixed form with normalizeNetwork. It then hands the ad unit id, revenue,
 * network and placement to EventReporter.logEvent. Finally, sendEvent joins the ad type and event
 * name into one event string and passes it to AdjustTracker.trackEvent and to a static method
 * looked up by reflection. Every member is static and TAG is the only stored state, so calls need
 * no setup or order. Errors inside sendEvent are printed and swallowed, so they never reach the
 * caller.
 */
package talnoTor;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import KT3otBG_ledream.KT3otBG_ledream_2;
import analytics.EventReporter;

public class AdTracker {

    /**
     * Log tag, used only by the error line in normalizeNetwork's fallback branch.
     */
    private static String TAG = KT3otBG_ledream_2.talnoTor(new byte[] {}, "");

    private static void recordEvent(String eventName, String eventType) {

    }

    /**
     * Compares the raw name against a chain of known names and returns the mapped value of the
     * first match. String.equals is case-sensitive, so only exact spellings match. A null network
     * throws NullPointerException at the first comparison, before any branch is chosen.
     */
    public static String normalizeNetwork(String network) {
        if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else if (network.equals(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""))) {
            return KT3otBG_ledream_2.talnoTor(new byte[] {}, "");
        } else {
            // Names that match no branch are logged at error level and returned unchanged, so
            // reporting still carries the raw network name.
            Log.e(TAG, KT3otBG_ledream_2.talnoTor(new byte[] {}, "")
                    + network);
            return network;
        }
    }

    /**
     * This overload is for callers that hold the ad as Object. The cast throws ClassCastException
     * for anything that is not a MaxAd. A null passes the cast but then fails at getNetworkName in
     * the overload below.
     */
    public static void trackAdEvent(String eventName, String eventType, Object ad) {
        trackAdEvent(eventName, eventType, (MaxAd) ad);
    }

    /**
     * 埋点（上报 revenue、adUnitId 等广告信息）
     * 
     * @param eventName
     *            广告事件名称
     * @param eventType
     *            广告类型名称
     * @param ad
     *            广告对象
     */
    public static void trackAdEvent(String eventName, String eventType, MaxAd ad) {

        // The network name is normalized once and reused, so EventReporter and sendEvent both
        // receive the same value.
        String network = normalizeNetwork(ad.getNetworkName());

        // Three constant strings sit between the ad fields, and the ad unit id goes into two
        // positions. Keep this order in step with EventReporter.logEvent's parameters.
        EventReporter.logEvent(KT3otBG_ledream_2.talnoTor(new byte[] {}, ""),
                eventType,
                ad.getAdUnitId(),
                KT3otBG_ledream_2.talnoTor(new byte[] {}, ""),
                eventName,
                ad.getRevenue(),
                KT3otBG_ledream_2.talnoTor(new byte[] {}, ""),
                ad.getAdUnitId(),
                network,
                ad.getNetworkPlacement());
        // This runs only after logEvent returns, so an exception thrown by logEvent skips both
        // sendEvent reports.
        sendEvent(eventType, eventName, network);
    }

    private static void sendEvent(String eventType, String eventName, String network) {
        recordEvent(eventName, eventType);
        String event;

        // The event string is eventType, then a constant separator, then eventName. For example,
        // type "R" and name "C" give "R", the separator, then "C". Both reports below use this
        // same string.
        event = eventType + KT3otBG_ledream_2.talnoTor(new byte[] {}, "") + eventName;
        try {
            // The catch covers any Exception, so a failure here does not stop the reflective call
            // that follows.
            com.appsflyer.AdjustTracker.trackEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 通过反射调用上报方法
        try {
            // Class and method are resolved by name at run time, so this file has no compile-time
            // link to them. getMethod finds only public methods, and invoke passes null as the
            // receiver. The target must therefore be a public static method taking (Context,
            // String, String).
            Class<?> clazz = Class.forName(KT3otBG_ledream_2.talnoTor(
                    new byte[] {},
                    ""));
            Method method = clazz.getMethod(
                    KT3otBG_ledream_2.talnoTor(new byte[] {}, ""),
                    Context.class, String.class,
                    String.class);
            // Passes the application context from core.AppContext, the joined event string and the
            // normalized network.
            method.invoke(null, core.AppContext.getContext(), event, network);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
