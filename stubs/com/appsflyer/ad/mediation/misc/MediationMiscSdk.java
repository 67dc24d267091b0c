// Stand-in for MediationMiscSdk (AdFly, OKSpin and FlatAds icon and interactive ads): only the members this project calls.
package com.appsflyer.ad.mediation.misc;

import android.app.Activity;
import android.app.Application;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediationMiscSdk {

    // What the SDK was given, kept for tests to read.
    public static Map<String, String> config;
    public static boolean newDay;
    public static Activity activity;
    public static JSONArray sdkPriority;
    public static JSONArray iconAdConfig;
    public static final Set<String> readyIcons = new HashSet<>();
    public static final Set<String> shownIcons = new HashSet<>();
    public static String openedInteractive;

    public static void init(Application application, Map<String, String> map, boolean isNewDay) {
        config = map;
        newDay = isNewDay;
    }

    public static void init(Activity host) {
        activity = host;
    }

    public static void setSdkPriority(JSONArray priority) {
        sdkPriority = priority;
    }

    public static void setSdkPriority(List<Map<String, Object>> priority) {
        sdkPriority = new JSONArray(priority);
    }

    public static void setIconAdConfig(JSONArray placements) {
        iconAdConfig = placements;
    }

    public static void adFlyShowIconAd(String placement, int offsetX, int offsetY, int width, int height, boolean visibilityOff) {
        shownIcons.add(placement);
    }

    public static void adFlyHideIconAd(String placement) {
        shownIcons.remove(placement);
    }

    public static void okSpinLoadIconAd(String placement) {
        readyIcons.add(placement);
    }

    public static boolean okSpinIsIconReady(String placement) {
        return readyIcons.contains(placement);
    }

    public static void okSpinShowIconAd(String placement, int offsetX, int offsetY, int width, int height) {
        if (readyIcons.contains(placement)) {
            shownIcons.add(placement);
        }
    }

    public static void okSpinHideIconAd(String placement) {
        shownIcons.remove(placement);
    }

    // Interactive ads open in the game activity, so they are ready once init(Activity) ran.
    public static boolean okSpinIsInteractiveReady(String placement) {
        return activity != null;
    }

    public static void okSpinOpenInteractive(String placement) {
        if (activity != null) {
            openedInteractive = placement;
        }
    }

    public static void flatAdsShowIconAd(String placement, int offsetX, int offsetY, int width, int height) {
        shownIcons.add(placement);
    }

    public static void flatAdsHideIconAd(String placement) {
        shownIcons.remove(placement);
    }
}
