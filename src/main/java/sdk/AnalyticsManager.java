/*
 * Acts as one process-wide facade that the app's lifecycle callbacks and feature code call for
 * analytics, remote settings, session data and in-app billing. Most methods ask useNewSdk() on
 * each call and route either to the newer path (PurchaseManager, Billing) or to
 * LegacyPlatformManager, though many forward to the same target on both paths. init has to run
 * first, because it hands the application to AppContext, which nearly every other method reads
 * through AppContext.getContext(). The record and logEvent methods send Umeng events through
 * MobclickAgent, adding a second event while the launch counts as a first run, and measure
 * durations from startTime and resumeTime kept on the singleton.
 */
package sdk;

import billing.Billing;

import util.StatUtils;
import brasaRex.SpUtils;
import VelbeVan.DeviceUtils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.SdkSwitches;
import com.appsflyer.UmengAnalytics;
import com.appsflyer.VKo1zEj_ledream_2;
import core.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.EventReporter;
import cache.CacheManager;
import config.RemoteSettings;
import config.SessionManager;
import core.UidCache;
import crypto.StringDecoder;
import initializer.SdkInitializer;
import legacyplatform.LegacyPlatformManager;
import miviNor.EventDispatcher;
import miviNor.EventType;
import platform.EventTracker;
import purchase.PurchaseManager;
import platform.TimeManager;

public class AnalyticsManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }
    /**
     * Static and three-state: null means the stored flag has not been read in this process yet,
     * and after the first checkFirstRun call it holds that launch's answer for the rest of the
     * process.
     */
    private static Boolean firstRun = null;
    /**
     * Set when the singleton is built and reset by recordStart; recordActivityCount measures
     * elapsed time from it.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Reset by recordResume; reportPageDuration measures from it, so a report made before any
     * recordResume measures from singleton creation.
     */
    private long resumeTime = System.currentTimeMillis();
    /**
     * Incremented by every recordActivityCount call and never reset, so only the first call in the
     * process sees the value 1.
     */
    private int activityCount = 0;
    private AnalyticsManager() {}

    /**
     * AppContext.init comes first because checkFirstRun reads the context through
     * AppContext.getContext(). Running checkFirstRun here fixes the first-run answer during
     * application start, before any record method consults it.
     */
    public void init(Application application) {
        AppContext.init(application);
        RemoteSettings.getInstance().init();
        SessionManager.getInstance().init();
        checkFirstRun();
        SdkInitializer.getInstance().init(application);
    }

    /**
     * Nothing is cached here, so each routed call asks SdkSwitches again.
     */
    public boolean useNewSdk() {
        return SdkSwitches.useNewSdk();
    }

    // Reads the stored first-run flag once and clears it for later launches.
    public boolean checkFirstRun() {
        if (firstRun == null) {
            // Defaults to true when no value is stored, so a fresh install counts as a first run.
            firstRun = SpUtils.getByKey(AppContext.getContext(), "firstRun", true);
            if (firstRun) {
                // The in-memory value stays true, so every checkFirstRun call in this process
                // keeps answering true even though the stored flag now reads false for the next
                // launch.
                SpUtils.putAndCommitKey(AppContext.getContext(), "firstRun", false);
            }
        }
        return firstRun;
    }

    /**
     * The new path registers PurchaseManager listeners on the activity, while the legacy path
     * hands creation to LegacyPlatformManager.
     */
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (useNewSdk()) {
            PurchaseManager.getInstance().registerListeners(activity);
        } else {
            LegacyPlatformManager.getInstance().onCreate(activity);
        }
    }

    /**
     * Both paths dispatch APP_RESUMED and resume UmengAnalytics, AdjustTracker and
     * VKo1zEj_ledream_2; only the new path also resumes Billing, and each path ends with its own
     * purchase manager.
     */
    public void onActivityResumed(@NonNull Activity activity) {
        if (useNewSdk()) {
            EventDispatcher.getInstance().dispatch(EventType.APP_RESUMED, null);
            UmengAnalytics.onResume(activity);
            com.appsflyer.AdjustTracker.onResume();
            Billing.onResume(activity);
            VKo1zEj_ledream_2.onResume(activity);
            PurchaseManager.getInstance().onResume(activity);
        } else {
            EventDispatcher.getInstance().dispatch(EventType.APP_RESUMED, null);
            UmengAnalytics.onResume(activity);
            com.appsflyer.AdjustTracker.onResume();
            VKo1zEj_ledream_2.onResume(activity);
            LegacyPlatformManager.getInstance().onResume(activity);
        }
    }

    /**
     * Mirrors onActivityResumed with APP_PAUSED, except that Billing gets no pause call on either
     * path.
     */
    public void onActivityPaused(@NonNull Activity activity) {
        if (useNewSdk()) {
            EventDispatcher.getInstance().dispatch(EventType.APP_PAUSED, null);
            UmengAnalytics.onPause(activity);
            com.appsflyer.AdjustTracker.onPause();
            VKo1zEj_ledream_2.onPause(activity);
            PurchaseManager.getInstance().onPause(activity);
        } else {
            EventDispatcher.getInstance().dispatch(EventType.APP_PAUSED, null);
            UmengAnalytics.onPause(activity);
            com.appsflyer.AdjustTracker.onPause();
            VKo1zEj_ledream_2.onPause(activity);
            LegacyPlatformManager.getInstance().onPause(activity);
        }
    }

    /**
     * Billing.destroy runs on both paths, while on resume Billing is called only on the new path.
     */
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (useNewSdk()) {
            Billing.destroy(activity);
        } else {
            Billing.destroy(activity);
        }
    }

    /**
     * The legacy path passes an extra decoded string to EventReporter.init, and the new path uses
     * the one-argument form.
     */
    public void initAnalytics(Application application) {
        if (useNewSdk()) {
            EventReporter.init(application);
        } else {
            EventReporter.init(application, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * The payload is the network availability that DeviceUtils reports at the moment of dispatch.
     */
    public void onNetworkChanged() {
        if (useNewSdk()) {
            EventDispatcher.getInstance().dispatch(EventType.NETWORK_CHANGED, DeviceUtils.isNetworkAvailable(AppContext.getContext()));
        } else {
            EventDispatcher.getInstance().dispatch(EventType.NETWORK_CHANGED, DeviceUtils.isNetworkAvailable(AppContext.getContext()));
        }
    }

    /**
     * Flushing, readiness, country code and timeout all come from SessionManager whichever path is
     * selected.
     */
    public void flushEvents() {
        if (useNewSdk()) {
            SessionManager.getInstance().flushEvents();
        } else {
            SessionManager.getInstance().flushEvents();
        }
    }

    public boolean isReady() {
        if (useNewSdk()) {
            return SessionManager.getInstance().isReady();
        } else {
            return SessionManager.getInstance().isReady();
        }
    }

    public String getIpCountryCode() {
        if (useNewSdk()) {
            return SessionManager.getInstance().getIpCountryCode();
        } else {
            return SessionManager.getInstance().getIpCountryCode();
        }
    }

    public float getTimeout() {
        if (useNewSdk()) {
            return SessionManager.getInstance().getTimeout();
        } else {
            return SessionManager.getInstance().getTimeout();
        }
    }

    /**
     * Ratio, user ID and timestamp are likewise read from one source on either path.
     */
    public float getRatio() {
        if (useNewSdk()) {
            return RemoteSettings.getInstance().getRatio();
        } else {
            return RemoteSettings.getInstance().getRatio();
        }
    }

    public String getUserId() {
        if (useNewSdk()) {
            return UidCache.getUid();
        } else {
            return UidCache.getUid();
        }
    }

    public long getTimestamp() {
        if (useNewSdk()) {
            return TimeManager.getInstance().getTimestamp();
        } else {
            return TimeManager.getInstance().getTimestamp();
        }
    }

    /**
     * The product ID list is passed to EventTracker unchanged.
     */
    public void pMaxGetConfig(List<Integer> productIds) {
        if (useNewSdk()) {
            EventTracker.getInstance().pMaxGetConfig(productIds);
        } else {
            EventTracker.getInstance().pMaxGetConfig(productIds);
        }
    }

    /**
     * Builds a map where value is always present and content only when non-empty, then sends it
     * through trackEvent. For example, value "5" with content "" gives {value=5}, and a null
     * content also adds no content key.
     */
    public void pMaxCreate(int key, String value, String content) {
        if (useNewSdk()) {
            Map<String, String> params = new HashMap<>();
            params.put("value", value);
            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }

            trackEvent(key, params);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("value", value);
            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }

            trackEvent(key, params);
        }
    }

    /**
     * Every tracked event, including those built by pMaxCreate, ends up at
     * EventTracker.trackEvent.
     */
    public void trackEvent(int key, Map<String, String> params) {
        if (useNewSdk()) {
            EventTracker.getInstance().trackEvent(key, params);
        } else {
            EventTracker.getInstance().trackEvent(key, params);
        }
    }

    public void stuffCreate(int key, String value) {
        if (useNewSdk()) {
            EventTracker.getInstance().stuffCreate(key, value);
        } else {
            EventTracker.getInstance().stuffCreate(key, value);
        }
    }

    public void refreshPurchases() {
        if (useNewSdk()) {
            EventTracker.getInstance().refreshPurchases();
        } else {
            EventTracker.getInstance().refreshPurchases();
        }
    }

    public void orderHistory(String data) {
        if (useNewSdk()) {
            EventTracker.getInstance().orderHistory(data);
        } else {
            EventTracker.getInstance().orderHistory(data);
        }
    }

    public void updateOrderState(String data) {
        if (useNewSdk()) {
            EventTracker.getInstance().updateOrderState(data);
        } else {
            EventTracker.getInstance().updateOrderState(data);
        }
    }

    /**
     * Opens the interval that recordActivityCount measures, then logs one event, plus a second one
     * while checkFirstRun is true.
     */
    public void recordStart() {
        startTime = System.currentTimeMillis();
        MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        if (checkFirstRun()) {
            MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Opens the interval that reportPageDuration measures, with the same one-or-two event pattern
     * as recordStart.
     */
    public void recordResume() {
        resumeTime = System.currentTimeMillis();
        MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        if (checkFirstRun()) {
            MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void reportPageDuration() {
        // Milliseconds since the last recordResume, cast to int for StatUtils. For example, a
        // resume at 1,000 and a report at 4,500 give 3,500.
        long startDuration = System.currentTimeMillis() - resumeTime;
        StatUtils.onEventDuration(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), null, (int) startDuration, 60000);
        MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        // On a first run the same measured duration is also reported under a second event, so one
        // measurement feeds both reports.
        if (checkFirstRun()) {
            MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
            StatUtils.onEventDuration(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), null, (int) startDuration, 60000);
        }
    }

    /**
     * Same pattern as recordPushConnected and logEventThree: one event always, and one more while
     * checkFirstRun is true.
     */
    public void recordPushConnecting() {
        MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        if (checkFirstRun()) {
            MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void recordPushConnected() {
        MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        if (checkFirstRun()) {
            MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void logEventThree() {
        MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        if (checkFirstRun()) {
            MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        }
    }

    // The elapsed time since start is reported only for the first counted activity.
    public void recordActivityCount() {
        activityCount++;
        // Measured from the last recordStart or, if there was none, from singleton creation. For
        // example, a start at 2,000 and a first call at 9,000 report 7,000 ms.
        long startDuration = System.currentTimeMillis() - startTime;
        MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        if (activityCount == 1) {
            StatUtils.onEventDuration(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), null, (int) startDuration, 60000);
        }
        if (checkFirstRun()) {
            MobclickAgent.onEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
            // This check ties the first-run duration to the first counted activity as well, while
            // the first-run event above is sent on every call during a first run.
            if (activityCount == 1) {
                StatUtils.onEventDuration(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), null, (int) startDuration, 60000);
            }
        }
    }

    public void trackRecord(String type, boolean link, String payload, String content) {
        // Goes straight to RecordTracker without consulting useNewSdk.
        RecordTracker.getInstance().trackRecord(type, link, payload, content);
    }

    public void clearCache() {
        if (useNewSdk()) {
            CacheManager.getInstance().clearCache();
        } else {
            CacheManager.getInstance().clearCache();
        }
    }

    /**
     * Flag lookups go to RemoteSettings on either path, and the key, inIgnoreCase and default
     * arguments are handed over unchanged.
     */
    public boolean getEnableFunc(String key) {
        if (useNewSdk()) {
            return RemoteSettings.getInstance().getEnableFunc(key);
        } else {
            return RemoteSettings.getInstance().getEnableFunc(key);
        }
    }

    public boolean getBooleanValue(String key, boolean inIgnoreCase) {
        if (useNewSdk()) {
            return RemoteSettings.getInstance().getBooleanValue(key, inIgnoreCase);
        } else {
            return RemoteSettings.getInstance().getBooleanValue(key, inIgnoreCase);
        }
    }

    public float getNumberValue(String key, float defaultValue) {
        if (useNewSdk()) {
            return RemoteSettings.getInstance().getNumberValue(key, defaultValue);
        } else {
            return RemoteSettings.getInstance().getNumberValue(key, defaultValue);
        }
    }

    public String getStringValue(String key, String defaultValue) {
        if (useNewSdk()) {
            return RemoteSettings.getInstance().getStringValue(key, defaultValue);
        } else {
            return RemoteSettings.getInstance().getStringValue(key, defaultValue);
        }
    }

    /**
     * Asks whichever manager the switch selects, so the answer covers only the billing path that
     * is active at that moment.
     */
    public boolean isBillingInitSuccess() {
        if (useNewSdk()) {
            return PurchaseManager.getInstance().isBillingInitSuccess();
        } else {
            return LegacyPlatformManager.getInstance().isBillingInitSuccess();
        }
    }

    public void launchBillingFlow(String productId) {
        if (useNewSdk()) {
            // Unlike the neighbouring billing calls, the new path here calls the static Billing
            // class rather than PurchaseManager.
            Billing.launchBillingFlow(productId);
        } else {
            LegacyPlatformManager.getInstance().launchBillingFlow(productId);
        }
    }

    /**
     * The order ID goes to PurchaseManager or LegacyPlatformManager, matching the manager that
     * isBillingInitSuccess asks on the same switch value.
     */
    public void consumeBillingIapPurchase(String orderId) {
        if (useNewSdk()) {
            PurchaseManager.getInstance().consumeBillingIapPurchase(orderId);
        } else {
            LegacyPlatformManager.getInstance().consumeBillingIapPurchase(orderId);
        }
    }
}
