/*
 * Calls each JS-bridge entry point as the game does, through host.call with class and method name
 * and space-separated arguments. Each test checks what reaches JS, the ad SDK classes, Android
 * services and started activities. js is the Cocos bridge's list of evaluated strings, and tests
 * clear it before a step so only that step's output is compared. ready() starts the app, calls
 * GameSdkBridge.init and advances the main looper 10 ms so that init's posted work has run.
 * reset() runs after each test and turns ad load failures off again, since MaxAd.failLoads is
 * static.
 */
package torveRia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.ProductInfo;
import com.appsflyer.SdkConfig;
import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import com.java.game.AppHost;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import DalteDor.DialogHelper;
import brasaRex.SpUtils;

/** The jobs of the JS bridges and ads, each entered as the game calls it, with the app started as the start does. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkBridgeTest {

    /**
     * This refers to the same list the Cocos bridge fills, so clearing it here clears the bridge's
     * record.
     */
    private final List<String> js = Cocos2dxJavascriptJavaBridge.evaluated;

    @After
    public void reset() {
        MaxAd.failLoads = false;
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static AppHost ready() throws Exception {
        AppHost host = AppHost.start();
        host.call("GameSdkBridge.init x");
        idleFor(10);
        return host;
    }

    private Intent opened(AppHost host) {
        // getNextStartedActivity consumes what it returns, so each call gives the next intent in
        // start order, or null when none is left.
        return shadowOf(host.activity).getNextStartedActivity();
    }

    @Test
    public void jsReadyReplaysTheCallbacksThatCameTooEarly() throws Exception {
        AppHost host = AppHost.start();
        YpxAhH7_ledream_2.pq34o0f_ledream().bXyd4Hw_ledream = false;
        js.clear();
        ProductInfo item = new ProductInfo();
        item.id = "gem";
        // With the flag above false, the dispatcher is expected to hold the product callback: it
        // returns false and nothing is evaluated yet.
        assertFalse(JsCallbackDispatcher.getInstance().zGzsC33_ledream(Collections.singletonList(item)));
        assertTrue(js.isEmpty());
        host.call("GameSdkBridge.init x");
        idleFor(10);
        // After init the first evaluated string is empty, and the held product list with id gem is
        // replayed after it.
        assertEquals("", js.get(0));
        assertTrue(js.toString(), js.stream().anyMatch(s -> s.contains("\"id\":\"gem\"")));
        // Replaying adds no view to the activity's content layout.
        assertEquals(0, ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void rewardedVideoEventsReachJsAndAnInterstitialStandsInWithoutVideo() throws Exception {
        AppHost host = ready();
        assertEquals(true, host.call("GameSdkBridge.hasRewardedVideoAd lvl"));
        js.clear();
        // From here every load fails, so the reload after this show cannot bring a video back.
        MaxAd.failLoads = true;
        // The show completes within the call: all three callbacks, each carrying the placement
        // name, are in js once it returns.
        host.call("GameSdkBridge.showRewardedVideoAd lvl1");
        assertEquals(List.of("lvl1", "lvl1", "lvl1"), js); // shown, rewarded, closed
        assertEquals(true, host.call("GameSdkBridge.hasRewardedVideoAd lvl")); // the reload failed: the interstitial
        js.clear();
        host.call("GameSdkBridge.showRewardedVideoAd lvl2");
        assertEquals(List.of("lvl2", "lvl2", "lvl2", "lvl2"), js); // interstitial shown, rewarded, closed, interstitial closed
        // After the interstitial has stood in once, nothing is left loaded, so the check turns
        // false.
        assertEquals(false, host.call("GameSdkBridge.hasRewardedVideoAd lvl"));
    }

    @Test
    public void interstitialShowsPastItsProbabilityAndIntervalGate() throws Exception {
        AppHost host = ready();
        assertEquals(true, host.call("GameSdkBridge.hasInterstitialAd x"));
        js.clear();
        host.call("GameSdkBridge.showInterstitialAd x"); // no ratio from the server yet: never
        assertTrue(js.isEmpty());
        assertTrue(host.await(() -> socket.SocketManager.getInstance().isConnected()));
        // A ratio of 1 lets every show pass the probability check, and a timeout of 1 sets the
        // one-second interval the later steps rely on.
        AppHost.game.push("{\"msgName\":\"s2cInfo\",\"data\":{\"ratio\":{\"value\":1},\"timeout\":1}}");
        assertTrue(host.await(() -> sdk.AnalyticsManager.getInstance().getRatio() == 1f));
        Thread.sleep(1000); // past any close of an earlier test
        host.call("GameSdkBridge.showInterstitialAd x");
        assertEquals(List.of("x", "x"), js); // shown, closed
        host.call("GameSdkBridge.showInterstitialAd x"); // within the 1 s interval
        assertEquals(2, js.size());
        Thread.sleep(1000);
        host.call("GameSdkBridge.showRewardedVideoAd v"); // its close starts the interval again
        host.call("GameSdkBridge.showInterstitialAd x");
        // The count goes from 2 to 5: three callbacks for the rewarded video and none for the
        // interstitial, because the video's close restarted the interval.
        assertEquals(5, js.size());
        Thread.sleep(1000);
        host.call("GameSdkBridge.showInterstitialAd x");
        // One second after that close the interstitial shows again, and its two callbacks bring
        // the count to 7.
        assertEquals(7, js.size());
    }

    @Test
    public void bannerShowsAndDismisses() throws Exception {
        AppHost host = ready();
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        host.call("GameSdkBridge.showBannerAd 0");
        // The banner is added as the last child of the activity's content layout.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof MaxAdView);
        MaxAdView banner = (MaxAdView) content.getChildAt(content.getChildCount() - 1);
        host.call("GameSdkBridge.dismissBannerAd");
        // Dismissing detaches that same view from its parent.
        assertNull(banner.getParent());

        host.call("GameSdkBridge.showBannerAd 0");
        host.controller.recreate(); // a new activity: the banner is shown in it
        // content is looked up again because the earlier view tree belongs to the activity that
        // recreate replaced.
        content = host.controller.get().findViewById(android.R.id.content);
        host.call("GameSdkBridge.showBannerAd 0");
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof MaxAdView);
    }

    @Test
    public void iconAndInteractiveAdsReachTheirSdkOnlyWhenEnabled() throws Exception {
        AppHost host = ready();
        host.call("GameSdkBridge.adFlyShowIconAd fly 50 50 0 0 false");
        host.call("GameSdkBridge.okSpinLoadIconAd spin");
        assertEquals(true, host.call("GameSdkBridge.okSpinIsIconReady spin"));
        host.call("GameSdkBridge.okSpinShowIconAd spin 50 50 0 0");
        host.call("GameSdkBridge.flatAdsShowIconAd flat 50 50 0 0");
        // All three SDK paths record into one set of shown icon placements, so one show of each
        // puts all three names in it.
        assertEquals(Set.of("fly", "spin", "flat"), MediationMiscSdk.shownIcons);
        host.call("GameSdkBridge.adFlyHideIconAd fly");
        host.call("GameSdkBridge.okSpinHideIconAd spin");
        host.call("GameSdkBridge.flatAdsHideIconAd flat");
        assertTrue(MediationMiscSdk.shownIcons.isEmpty());
        assertEquals(true, host.call("GameSdkBridge.okSpinIsInteractiveReady game"));
        host.call("GameSdkBridge.okSpinOpenInteractive game");
        assertEquals("game", MediationMiscSdk.openedInteractive);
        String scenario = SdkConfig.scenario;
        // Setting scenario to some switches these ads off: the icon is not shown and interactive
        // readiness turns false.
        SdkConfig.scenario = "some";
        try {
            host.call("GameSdkBridge.flatAdsShowIconAd off 50 50 0 0");
            assertEquals(false, host.call("GameSdkBridge.okSpinIsInteractiveReady game"));
            assertTrue(MediationMiscSdk.shownIcons.isEmpty());
        } finally {
            // scenario is static and shared with later tests, so it is put back even when an
            // assertion fails.
            SdkConfig.scenario = scenario;
        }
    }

    @Test
    public void deviceCalls() throws Exception {
        AppHost host = ready();
        Vibrator vibrator = (Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE);
        host.call("GameSdkBridge.vibrateOneShot 120 255");
        // The shadow vibrator keeps the last one-shot duration, so 120 is read back.
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
        host.call("GameSdkBridge.vibrateWaveform [0,100,50,200] -1");
        // The pattern passed as a JSON array is read back as the same four timings.
        assertArrayEquals(new long[]{0, 100, 50, 200}, shadowOf(vibrator).getPattern());
        host.call("GameSdkBridge.vibrateCancel");
        assertTrue(shadowOf(vibrator).isCancelled());
        // Cocos.shake reaches the same vibrator, so its 80 ms replaces the earlier duration.
        host.call("Cocos.shake 80");
        assertEquals(80, shadowOf(vibrator).getMilliseconds());

        // Robolectric's default locale is en_US, which gives both of these values.
        assertEquals("US", host.call("GameSdkBridge.countryCode"));
        assertEquals("en_US", host.call("GameSdkBridge.countryLanguageCode"));
        RuntimeEnvironment.setQualifiers("b+zh+Hant+TW");
        assertEquals("the script is cut off", "zh_TW", host.call("GameSdkBridge.countryLanguageCode"));
        assertTrue(host.await(() -> socket.SocketManager.getInstance().isConnected()));
        AppHost.game.push("{\"msgName\":\"s2cInfo\",\"data\":{\"region\":\"DE\"}}"); // the server places the IP
        assertTrue(host.await(() -> "DE".equals(GameSdkBridge.ipCountryCode())));
        assertEquals(true, host.call("GameSdkBridge.isNetworkAvailable"));
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clearing the active network turns the answer false, so the check reads the connectivity
        // service on each call.
        assertEquals(false, host.call("GameSdkBridge.isNetworkAvailable"));

        host.call("GameSdkBridge.gameLog hello");
        // gameLog writes its text at verbose level.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.VERBOSE && "hello".equals(l.msg)));
    }

    @Test
    public void storePageSdkAndDebugger() throws Exception {
        AppHost host = ready();
        SpUtils.putAndCommitKey(host.app, "uid", "1001"); // logged in
        host.call("GameSdkBridge.openAppInPlay com.other.game");
        Intent store = opened(host);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.other.game", store.getDataString());
        assertNull(store.getPackage()); // not the user's id as a store app
        // Called directly rather than through host.call, an empty package falls back to the app's
        // own package, com.java.game.
        GameSdkBridge.openAppInPlay("");
        // The start is posted to the main looper, so the looper is run before the intent is read.
        host.idle();
        assertEquals("market://details?id=com.java.game", opened(host).getDataString());

        host.call("GameSdkBridge.sendToSdk consent yes x");
        // sendToSdk consent yes x stores yes under key consent in the AppLovin settings' extra
        // parameters; the third argument is not checked.
        assertEquals("yes", AppLovinSdk.getInstance(host.app).getSettings().getExtraParameters().get("consent"));
        int shows = AppLovinSdk.getInstance(host.app).getMediationDebuggerShows();
        host.call("GameSdkBridge.showMediationDebugger");
        // Each call opens the debugger once, so the count rises by one from wherever earlier calls
        // left it.
        assertEquals(shows + 1, AppLovinSdk.getInstance(host.app).getMediationDebuggerShows());
    }

    @Test
    public void cocosCalls() throws Exception {
        AppHost host = ready();
        JSONObject info = new JSONObject((String) host.call("Cocos.getSystemInfo"));
        // pg_hash is expected to be the upper-case hex SHA-1 of the signing certificate's DER
        // bytes, two digits per byte.
        MessageDigest sha1 = MessageDigest.getInstance("SHA1");
        StringBuilder hex = new StringBuilder();
        try (InputStream in = AppHost.class.getResourceAsStream("/signing-cert.der")) {
            for (byte b : sha1.digest(in.readAllBytes())) hex.append(String.format("%02X", b));
        }
        assertEquals(hex.toString(), info.getString("pg_hash"));
        // lang joins language and region with a hyphen, where countryLanguageCode uses an
        // underscore.
        assertEquals("en-US", info.getString("lang"));

        host.call("Cocos.openUrl https://example.org/a");
        assertEquals("https://example.org/a", opened(host).getDataString());
        host.call("Cocos.jumpShop com.other.game");
        Intent shop = opened(host);
        assertEquals("market://details?id=com.other.game", shop.getDataString());
        // jumpShop sets the package com.android.vending on the intent, where openAppInPlay leaves
        // the package unset.
        assertEquals("com.android.vending", shop.getPackage());
        host.call("Cocos.openShare hi");
        Intent share = opened(host);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share goes out wrapped in a chooser, and the text sits on the inner intent.
        assertEquals("hi", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        host.call("Cocos.sendEmail a@b.c subj body");
        Intent mail = opened(host);
        assertEquals("mailto:a@b.c", mail.getDataString());
        assertEquals("subj", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        shadowOf(host.app).checkActivities(true); // no app takes mail: the game goes on
        // With activity checks on and no handler for mail, starting the intent would throw, so
        // this call returning shows the bridge copes with it.
        host.call("Cocos.sendEmail a@b.c subj body");
        shadowOf(host.app).checkActivities(false);

        js.clear();
        // Cocos.send passes its text to the JS bridge unchanged.
        host.call("Cocos.send cc.log(1)");
        assertEquals(List.of("cc.log(1)"), js);
        host.call("Cocos.UmengOnEvent ev lbl");
        // The last recorded event is the one just sent.
        MobclickAgent.Event ev = MobclickAgent.events.get(MobclickAgent.events.size() - 1);
        assertEquals("ev", ev.id);
        assertEquals("lbl", ev.label);
        // isLoadInters answers with an int, 0 here, rather than a boolean.
        assertEquals(0, host.call("Cocos.isLoadInters"));

        host.call("Cocos.copy clip");
        ClipboardManager clip = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The test waits for the clip instead of reading it at once, which allows the clipboard to
        // be written after the call returns.
        assertTrue(host.await(() -> clip.hasPrimaryClip() && "clip".contentEquals(clip.getPrimaryClip().getItemAt(0).getText())));
    }

    @Test
    public void updateDialogOpensTheStorePageOrTheUrl() throws Exception {
        AppHost host = ready();
        // The third argument is a package to open in the store and the fourth is a url; the
        // positive button opens whichever one is given.
        DialogHelper.getInstance().show("update", false, "com.other.game", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("update", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's start is posted, so the looper is run before the intent is read.
        host.idle();
        assertEquals("market://details?id=com.other.game", opened(host).getDataString());
        DialogHelper.getInstance().show("notice", false, null, "https://example.org/n");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals("https://example.org/n", opened(host).getDataString());
        DialogHelper.getInstance().show("notice", false, null, "https://example.org/n");
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        cancelled.cancel(); // not asked again
        host.idle();
        DialogHelper.getInstance().show("notice", false, null, "https://example.org/n");
        // The same dialog object is still the latest, so no new dialog was built after the cancel.
        assertSame(cancelled, ShadowAlertDialog.getLatestAlertDialog());
    }
}
