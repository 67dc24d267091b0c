/*
 * Wraps the Adjust SDK for an Android app: init configures Adjust, stores the network reported by
 * attribution callbacks in preferences, and logs attribution and SDK details through
 * EventReporter, while the trackEvent methods map event names to Adjust tokens and send them.
 * State is shared through SpUtils keys ("network", "cachedNetwork", "attribution_delta") and the
 * token map held by AppContext, which setEventTokens fills. init must run first, because sendEvent
 * and the getters read AppContext.getContext().
 */
package com.appsflyer;

import analytics.EventReporter;

import brasaRex.SpUtils;

import core.AppContext;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdjustTracker
{

    private static String TAG = Strings.decode(new byte[] {}, "");
    /**
     * Single listener slot; setOnAttributionChangedListener overwrites it and null turns
     * forwarding off. It is read only inside the attribution callback built in init.
     */
    private static OnAttributionChangedListener onAttributionChangedListener = null;


    /**
     * Always returns true once the event is handed to Adjust; callers return false themselves when
     * no token exists for the name.
     */
    private static boolean sendEvent(String key, String token, double revenue, String currency, String orderId)
    {
        AdjustEvent event = new AdjustEvent(token);
        // Revenue is attached only with a non-negative amount and a currency: the overloads pass
        // -1.0 and null, so trackEvent("x") sends no revenue, while trackEvent("x", 0.0, "USD")
        // records a revenue of 0.0.
        if (revenue >= 0.0 && !TextUtils.isEmpty(currency))
            event.setRevenue(revenue, currency);
        if (!TextUtils.isEmpty(orderId))
            event.setOrderId(orderId);

        Adjust.trackEvent(event);

        // The detailed log line is written only when SpUtils reports a debug build.
        if (SpUtils.isDebug(AppContext.getContext()))
            Log.v(TAG, Strings.decode(new byte[] {}, "") + key + Strings.decode(new byte[] {}, "") + token + Strings.decode(new byte[] {}, "") + revenue + Strings.decode(new byte[] {}, "") + currency + Strings.decode(new byte[] {}, "") + orderId);
        return true;
    }

    public static void init(final Application application, final String token)
    {
        // Taken before any setup, so the callback's duration covers the time from init to the
        // attribution arriving, e.g. begin 1000 ms and callback at 3500 ms gives 2500.
        final long begin = System.currentTimeMillis();
        // AppContext is set up first because EventReporter, SpUtils calls and the callback all
        // read AppContext.getContext().
        AppContext.init(application);
        EventReporter.init(application);

        // With a null token Adjust is never configured, yet the stored-network and attribution
        // reports below still run.
        if (token != null) {
            boolean isDebug = SpUtils.isDebug(application);
            // The debug flag picks both the sandbox environment and verbose SDK logging, so debug
            // builds never report to production.
            String env = isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig config = new AdjustConfig(application, token, env);
            if (isDebug)
                config.setLogLevel(LogLevel.VERBOSE);

            // 设置回调
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                // 当收到 onAttributionChanged 回调时，该方法开始运行
                @Override
                public void onAttributionChanged(AdjustAttribution attribution) {
                    Log.v(Strings.decode(new byte[] {}, ""), Strings.decode(new byte[] {}, "") + attribution.network);
                    try {
                        if (!TextUtils.isEmpty(attribution.network)) {
                            Log.v(Strings.decode(new byte[] {}, ""), Strings.decode(new byte[] {}, "") + attribution.network);
                            // The latest non-empty network always overwrites "network", which
                            // getStoredNetwork reads on later launches.
                            SpUtils.putAndCommitKey(AppContext.getContext(), "network", attribution.network);
                            String cn = attribution.network.toLowerCase();
                            if(! TextUtils.isEmpty(cn) && !TextUtils.equals(cn, Strings.decode(new byte[]{},"")))
                            {
                                String cachedNetwork = SpUtils.getByKey(AppContext.getContext(), "cachedNetwork", "");
                                // "cachedNetwork" is written only while it is empty, so the event
                                // below is logged once for the first network seen and later
                                // networks do not replace it.
                                if(TextUtils.isEmpty(cachedNetwork))
                                {
                                    SpUtils.putAndCommitKey(AppContext.getContext(), "cachedNetwork", attribution.network);
                                    EventReporter.logEvent(Strings.decode(new byte[]{}, ""), attribution.network, true);
                                }
                            }
                        }


                        // The app's listener is called after the network is stored, inside the
                        // same try, so an exception while storing skips it.
                        if (onAttributionChangedListener != null)
                            onAttributionChangedListener.onAttributionChanged(attribution);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    try {
                        JSONObject attr = new JSONObject();
                        SpUtils.put(attr, "trackerToken", attribution.trackerToken);
                        SpUtils.put(attr, "trackerName", attribution.trackerName);
                        SpUtils.put(attr, "network", attribution.network);
                        SpUtils.put(attr, "campaign", attribution.campaign);
                        SpUtils.put(attr, "adgroup", attribution.adgroup);
                        SpUtils.put(attr, "creative", attribution.creative);
                        SpUtils.put(attr, "clickLabel", attribution.clickLabel);
                        SpUtils.put(attr, "adid", attribution.adid);
                        SpUtils.put(attr, "costType", attribution.costType);
                        SpUtils.put(attr, "costAmount", attribution.costAmount);
                        SpUtils.put(attr, "costCurrency", attribution.costCurrency);
                        // duration is logged even when not positive, but only a positive value is
                        // saved as "attribution_delta", which the re-report later in init
                        // requires.
                        final long end = System.currentTimeMillis();
                        final long duration = end - begin;
                        if (duration > 0L)
                            SpUtils.putAndCommitKey(AppContext.getContext(), "attribution_delta", duration);

                        JSONObject responseJson = new JSONObject();
                        SpUtils.put(responseJson, "duration", duration);
                        SpUtils.put(responseJson, "attr", attr);
                        EventReporter.logEvent(Strings.decode(new byte[]{}, ""), responseJson, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            Adjust.onCreate(config);
        }
        Log.v(TAG, Strings.decode(new byte[] {}, ""));

        // first try the stored network
        String network = getStoredNetwork();
        if(!TextUtils.isEmpty(network)) {

            EventReporter.logEvent(Strings.decode(new byte[]{}, ""), network, true);
        }
        else {
            // if not found, read the current Adjust attribution and check its network
            try {

                // getAttribution may return null, so cn stays "" and the empty check below skips
                // the report.
                AdjustAttribution data = Adjust.getAttribution();
                String cn = "";
                if(data != null) {
                    cn = data.network;
                }
                Log.v(TAG, Strings.decode(new byte[]{}, "") + cn);
                if (!TextUtils.isEmpty(cn) && !TextUtils.equals(cn.toLowerCase(), Strings.decode(new byte[]{}, ""))) {

                    EventReporter.logEvent(Strings.decode(new byte[]{}, ""), cn, true);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        try {
            AdjustAttribution gcdAttributionData = Adjust.getAttribution();
            // The delta defaults to 0, so the attribution is re-reported only after a callback has
            // saved a positive duration and Adjust returns a non-empty network.
            long attributionDelta = SpUtils.getByKey(AppContext.getContext(), "attribution_delta", 0L);
            if(gcdAttributionData != null) {
                if(!TextUtils.isEmpty(gcdAttributionData.network) && (attributionDelta > 0L)) {
                    JSONObject attr = new JSONObject();
                    SpUtils.put(attr, "trackerToken", gcdAttributionData.trackerToken);
                    SpUtils.put(attr, "trackerName", gcdAttributionData.trackerName);
                    SpUtils.put(attr, "network", gcdAttributionData.network);
                    SpUtils.put(attr, "campaign", gcdAttributionData.campaign);
                    SpUtils.put(attr, "adgroup", gcdAttributionData.adgroup);
                    SpUtils.put(attr, "creative", gcdAttributionData.creative);
                    SpUtils.put(attr, "clickLabel", gcdAttributionData.clickLabel);
                    SpUtils.put(attr, "adid", gcdAttributionData.adid);
                    SpUtils.put(attr, "costType", gcdAttributionData.costType);
                    SpUtils.put(attr, "costAmount", gcdAttributionData.costAmount);
                    SpUtils.put(attr, "costCurrency", gcdAttributionData.costCurrency);

                    JSONObject requestJson = new JSONObject();
                    // Reuses the stored delta rather than timing this call, so the reported
                    // duration matches the one the callback measured.
                    SpUtils.put(requestJson, "duration", attributionDelta);
                    SpUtils.put(requestJson, "attr", attr);
                    EventReporter.logEvent(Strings.decode(new byte[]{}, ""), requestJson, true);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // report fixed SDK parameters
        final HashMap<String, Object> sdkLogRequestParams = new HashMap<String, Object>()
        {{
            put(Strings.decode(new byte [] {},""), Strings.decode(new byte [] {},""));
            put(Strings.decode(new byte [] {},""), Strings.decode(new byte [] {},""));
        }};

        EventReporter.logEvent(Strings.decode(new byte [] {},""), sdkLogRequestParams);

        // report the Adjust SDK version
        final HashMap<String, Object> onATCHRequestParams = new HashMap<String, Object>()
        {{
            put(Strings.decode(new byte [] {},""), Strings.decode(new byte [] {},""));
            // The value here is the version string Adjust reports at run time.
            put(Strings.decode(new byte [] {},""), Adjust.getSdkVersion());
        }};
        EventReporter.logEvent(Strings.decode(new byte [] {},""), onATCHRequestParams);
    }


    // get the stored network
    public static String getStoredNetwork() {
        // Returns "" when no callback has stored a network yet.
        return SpUtils.getByKey(AppContext.getContext(), "network", "");
    }

    public static String getCachedNetwork() {
        // Holds the first network recorded, not the latest one.
        return SpUtils.getByKey(AppContext.getContext(), "cachedNetwork", "");
    }

    public static void onResume()
    {
        // Forwards the lifecycle change to Adjust's session tracking; each onResume should be
        // matched by onPause.
        Adjust.onResume();
    }

    public static void onPause()
    {
        Adjust.onPause();
    }

    public static void setOnAttributionChangedListener(OnAttributionChangedListener listener)
    {
        onAttributionChangedListener = listener;
    }

    /**
     * Behaves like trackEvent, except that an unknown name is logged at debug level instead of
     * info.
     */
    public static boolean trackEventDebug(final String event, final double revenue, final String currency, final String orderId)
    {
        // Names with no entry in the token map are not sent, and the method returns false.
        if (AppContext.getEventTokens().containsKey(event))
            return AdjustTracker.sendEvent(event, AppContext.getEventTokens().get(event), revenue, currency, orderId);
        Log.d(TAG, Strings.decode(new byte[] {}, "") + event);
        return false;
    }
    public static boolean trackEventDebug(String event, double revenue, String currency)
    {
        return trackEventDebug(event, revenue, currency, null);
    }
    public static boolean trackEventDebug(String event)
    {
        // -1.0 and null make sendEvent skip revenue and order id.
        return trackEventDebug(event, -1.0, null, null);
    }

    public static void setEventTokens(final Map<String, String> tokens)
    {
        // A null map is swapped for an empty HashMap, so lookups by name find no tokens instead of
        // failing on null.
        AppContext.setEventTokens((tokens == null) ? new HashMap<String, String>() : tokens);
    }
    public static boolean trackEvent(String event, double revenue, String currency, String orderId)
    {
        if (AppContext.getEventTokens().containsKey(event))
            return sendEvent(event, AppContext.getEventTokens().get(event), revenue, currency, orderId);
        Log.i(TAG, Strings.decode(new byte[] {}, "") + event);
        return false;
    }
    public static boolean trackEvent(String event, double revenue, String currency)
    {
        return trackEvent(event, revenue, currency, null);
    }

    public static boolean trackEvent(String event)
    {
        // A plain event with no revenue, currency or order id; the -1.0 keeps revenue off.
        return trackEvent(event, -1.0, null, null);
    }


}
