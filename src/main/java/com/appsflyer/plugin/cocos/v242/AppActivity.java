/*
 * Cocos2d-x game activity. onCreate starts analytics, the ad manager and the three MAX ad unit ids
 * from preferences, the socket and connection holders, and a network receiver. It then gives the
 * activity to the SDK singleton and attaches the JS bridge to the content view. Each later
 * lifecycle callback and onActivityResult is forwarded to that same SDK object after the
 * superclass call. onDestroy is the exception: it unregisters the receiver and forwards before
 * calling super.
 */
package com.appsflyer.plugin.cocos.v242;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.HashMap;

import brasaRex.SpUtils;
import torveRia.YpxAhH7_ledream_2;

/**
 * The game activity: starts the app (reporting, SDK manager, ads, game-server and push connections, billing), attaches
 * the SDK with the Cocos2d-x JS bridge, and hands its lifecycle to the SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    // The MAX ad unit ids: preferences (these keys) over placeholder ids.
    public static final String KEY_REWARDED_UNIT = "max_rewarded_unit";
    public static final String KEY_INTERSTITIAL_UNIT = "max_interstitial_unit";
    public static final String KEY_BANNER_UNIT = "max_banner_unit";

    // Network changes reach the SDK (the reconnect waits for the network to come back).
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sdk.AnalyticsManager.getInstance().onNetworkChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = getApplication();
        sdk.AnalyticsManager.getInstance().init(app);
        sdk.AnalyticsManager.getInstance().initAnalytics(app);

        LannoRex.LannoRex_2.VKo1zEj_ledream().init(app, new HashMap<String, String>());
        LannoRex.RewardedAdManager.getInstance().setAdUnitId(SpUtils.getByKey(app, KEY_REWARDED_UNIT, "rewarded-unit"));
        // setAdUnitId only stores the id. InterstitialAdManager.init refuses to build the ad when
        // the id is empty, and when the preference is missing the fallback id is used instead.
        LannoRex.InterstitialAdManager.getInstance().setAdUnitId(SpUtils.getByKey(app, KEY_INTERSTITIAL_UNIT, "interstitial-unit"));
        LannoRex.BannerAdManager.getInstance().setAdUnitId(SpUtils.getByKey(app, KEY_BANNER_UNIT, "banner-unit"));

        socket.SocketManager.getInstance().init();
        fenveRen.ConnectionHolder.getInstance().init();
        // Registered here and unregistered in onDestroy, so the pair spans the activity's life.
        // Each CONNECTIVITY_ACTION broadcast calls onNetworkChanged.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Creation is forwarded before attach, so the SDK sees onActivityCreated before it gets
        // the bridge and the content view.
        YpxAhH7_ledream_2.pq34o0f_ledream().onActivityCreated(this, savedInstanceState);
        YpxAhH7_ledream_2.pq34o0f_ledream().attach(this, new QuareVex.Cocos2dxJsBridge(),
                findViewById(android.R.id.content));
    }

    @Override
    protected void onStart() {
        super.onStart();
        YpxAhH7_ledream_2.pq34o0f_ledream().onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YpxAhH7_ledream_2.pq34o0f_ledream().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YpxAhH7_ledream_2.pq34o0f_ledream().onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YpxAhH7_ledream_2.pq34o0f_ledream().onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate must be removed before the activity goes away, or
        // Android reports a leaked receiver.
        unregisterReceiver(networkReceiver);
        YpxAhH7_ledream_2.pq34o0f_ledream().onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the superclass handles the result first.
        YpxAhH7_ledream_2.pq34o0f_ledream().onActivityResult(this, requestCode, resultCode, data);
    }
}
