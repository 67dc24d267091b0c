package initializer;

import android.app.Application;

import brasaRex.SpUtils;

import com.appsflyer.AdjustTracker;
import com.appsflyer.UmengAnalytics;

import core.CommonUtils;

import referrer.InstallReferrerManager;

/**
 * The start of the reporting layer ({@code sdk.AnalyticsManager.init} calls it): Umeng, Adjust with its event
 * tokens and the install referrer. Umeng's and Adjust's inits also start {@code analytics.EventReporter}.
 * The keys and tokens are settings (preferences); without one, that SDK is not configured.
 */
public class SdkInitializer {
    /** Preference: the Umeng app key. */
    public static final String UMENG_APP_KEY = "umeng_app_key";
    /** Preference: the Adjust app token. */
    public static final String ADJUST_APP_TOKEN = "adjust_app_token";
    /** Preference: the Adjust event tokens, a JSON object from event name to token. */
    public static final String ADJUST_EVENT_TOKENS = "adjust_event_tokens";

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private boolean initialized = false;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    private SdkInitializer() {
    }

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        UmengAnalytics.init(application, SpUtils.getByKey(application, UMENG_APP_KEY, (String) null));
        AdjustTracker.setEventTokens(CommonUtils.jsonToMap(SpUtils.getByKey(application, ADJUST_EVENT_TOKENS, "")));
        AdjustTracker.init(application, SpUtils.getByKey(application, ADJUST_APP_TOKEN, (String) null));
        InstallReferrerManager.getInstance().init(application);
    }
}
