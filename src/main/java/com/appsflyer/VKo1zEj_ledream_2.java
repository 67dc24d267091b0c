package com.appsflyer;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;

import core.AppContext;

/**
 * The ad SDK (AppLovin MAX): its start before the ads load, the mediation debugger, and the game's pass-through
 * values (sendToSdk), which go to the SDK's settings as extra parameters.
 */
public class VKo1zEj_ledream_2 {

    public static void KT3otBG_ledream(Activity activity) {
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        sdk.setMediationProvider("max");
        sdk.initializeSdk();
    }

    /** Shows the MAX mediation debugger. */
    public static void talnoTor(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /** sendToSdk: the action is the parameter's key, the data its value; obj (the JS caller) gets no answer. */
    public static void KT3otBG_ledream(String action, String data, Object obj) {
        if (TextUtils.isEmpty(action)) return;
        AppLovinSdk.getInstance(AppContext.getContext()).getSettings().setExtraParameter(action, data);
    }

    // MAX follows the activity by itself: nothing to forward.
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
