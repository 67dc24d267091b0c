// Stand-in for AppLovin MAX (com.applovin.sdk.AppLovinSdk): only the members this project calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;
    private boolean initialized;
    private int mediationDebuggerShows;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public void initializeSdk() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    // The real SDK opens its debugger screen; here the count of opens is kept for tests to read.
    public void showMediationDebugger() {
        mediationDebuggerShows++;
    }

    public int getMediationDebuggerShows() {
        return mediationDebuggerShows;
    }
}
