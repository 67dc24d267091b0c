// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk): only the members this project calls.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps what it is given in public static fields a test can read; {@link #reset()} clears them. */
public final class Adjust {
    public static final String SDK_VERSION = "android4.38.0";

    public static volatile AdjustConfig config;
    public static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();
    public static volatile boolean resumed;
    private static volatile AdjustAttribution attribution;
    private static volatile String adid;

    private Adjust() {
    }

    /**
     * Creates the adid and, after a post to the main looper, gives an organic attribution to the listener. A config
     * whose environment is neither sandbox nor production is refused, as the SDK does.
     */
    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (!AdjustConfig.ENVIRONMENT_SANDBOX.equals(adjustConfig.environment)
                && !AdjustConfig.ENVIRONMENT_PRODUCTION.equals(adjustConfig.environment)) {
            return;
        }
        config = adjustConfig;
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            AdjustAttribution organic = new AdjustAttribution();
            organic.trackerName = "Organic";
            organic.network = "Organic";
            organic.adid = adid;
            attribution = organic;
            if (adjustConfig.onAttributionChangedListener != null) {
                adjustConfig.onAttributionChangedListener.onAttributionChanged(organic);
            }
        });
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static String getAdid() {
        return adid;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static void reset() {
        config = null;
        trackedEvents.clear();
        resumed = false;
        attribution = null;
        adid = null;
    }
}
