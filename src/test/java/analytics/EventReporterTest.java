/*
 * Exercises reporting through the game-facing bridge calls. It covers events queued before login
 * and sent in one batch with consecutive message ids, the Adjust attribution sent on login, Umeng
 * events and errors, Adjust events with tokens and revenue, the install referrer and the device
 * helpers. Each test writes the SDK keys to preferences before starting the host, and kept reads
 * back what the report server received.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.util.Base64;

import brasaRex.SpUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AdjustTracker;
import com.java.game.AppHost;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import VelbeVan.DeviceUtils;
import referrer.InstallReferrerManager;
import servers.ReportServer;
import torveRia.GameSdkBridge;

/**
 * The reporting jobs, entered as the game enters them, with the app started as it starts. The preferences (SpUtils
 * keeps the first app's) and so the login last for the whole class: the tests run in name order, and the one that
 * needs the logged-out start ("gameEvents...") comes before the one that logs in again ("installReferrer...").
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    private void start() throws Exception {
        // Keys go in before AppHost.start so initialization reads them; the token map sends
        // level_up and iap to Adjust.
        SpUtils.putAndCommitKey(app, "umeng_app_key", "um-key");
        SpUtils.putAndCommitKey(app, "adjust_app_token", "adj-app");
        SpUtils.putAndCommitKey(app, "adjust_event_tokens", "{\"level_up\":\"tk-level\",\"iap\":\"tk-iap\"}");
        host = AppHost.start();
    }

    private void login() throws Exception {
        // The trailing slash checks that the stored url_prefix drops it.
        host.call("GameSdkBridge.onLoginSuccess p1 " + AppHost.report.getUrl() + "/");
    }

    /** The events the report server kept under this name. */
    public static List<ReportServer.Event> kept(String name) {
        // Filters every event the server received, across all batches, by its params.event.
        return AppHost.report.events.stream()
                .filter(e -> name.equals(e.json.optJSONObject("params").optString("event")))
                .collect(Collectors.toList());
    }

    private void awaitKept(String name) throws Exception {
        assertTrue(name + " reported", host.await(() -> !kept(name).isEmpty()));
    }

    @Test
    public void gameEventsWaitForTheLoginThenGoOutInOneBatchWithMessageIdsAndTheUid() throws Exception {
        start();
        host.call("GameSdkBridge.logEvent win_1");
        host.call("GameSdkBridge.logEventStatus tutorial done");
        GameSdkBridge.logEventNormal("shop", "{\"item\":\"gem\"}");
        GameSdkBridge.logEventNormal("refused", "");
        GameSdkBridge.onLoginSuccess("p1", "");
        // The sleep and idle give any background send its chance, so the empty request list proves
        // nothing went out.
        Thread.sleep(300);
        host.idle();
        assertEquals("a login without a base URL is refused", "", SpUtils.getByKey(app, "uid", ""));
        assertTrue("nothing is sent without a login", AppHost.report.requests.isEmpty());

        login();
        assertEquals("p1", SpUtils.getByKey(app, "uid", ""));
        assertEquals(AppHost.report.getUrl(), SpUtils.getByKey(app, "url_prefix", ""));
        awaitKept("shop");
        // The batch holding win_1 carries the uid at its top level.
        JSONObject batch = AppHost.report.batches.stream().filter(b -> b.toString().contains("win_1")).findFirst().get();
        assertEquals("p1", batch.getString("uid"));
        JSONArray events = batch.getJSONArray("events");
        long first = kept("win_1").get(0).msgid;
        // Message ids follow log order: win_1, tutorial and shop get first, first+1 and first+2,
        // and shop closes the batch.
        assertEquals(first + 1, kept("tutorial").get(0).msgid);
        assertEquals(first + 2, kept("shop").get(0).msgid);
        assertEquals(first + 2, events.getJSONObject(events.length() - 1).getLong("msgid"));
        // logEvent win_1 yields level 1, and logEventStatus splits "tutorial done" into the event
        // and its label.
        assertEquals(1, kept("win_1").get(0).json.getJSONObject("params").getInt("level"));
        assertEquals("done", kept("tutorial").get(0).json.getJSONObject("params").getString("label"));
        assertEquals("gem", kept("shop").get(0).json.getJSONObject("params").getJSONObject("properties").getString("item"));
        assertFalse("an empty value is refused", AppHost.report.requests.stream().anyMatch(r -> r.body.contains("refused")));

        host.call("GameSdkBridge.logEvent after_login");
        awaitKept("after_login");
        // Events logged after login carry the stored uid too.
        assertEquals("p1", kept("after_login").get(0).uid);
    }

    @Test
    public void loginSendsTheAdjustAttributionWithItsFieldsAndKeepsTheFirstNetwork() throws Exception {
        start();
        login();
        // Login alone triggers the attribution event, found here by its attr property.
        assertTrue(host.await(() -> AppHost.report.events.stream().anyMatch(e -> e.json.toString().contains("\"attr\""))));
        JSONObject sent = AppHost.report.events.stream().filter(e -> e.json.toString().contains("\"attr\"")).findFirst()
                .get().json.getJSONObject("params").getJSONObject("properties");
        assertEquals("Organic", sent.getJSONObject("attr").getString("network"));
        assertEquals(Adjust.getAdid(), sent.getJSONObject("attr").getString("adid"));
        // duration is only checked to be non-negative.
        assertTrue(sent.getLong("duration") >= 0);
        // The reported network is also the cached one.
        assertEquals("Organic", AdjustTracker.getCachedNetwork());
    }

    @Test
    public void umengEventsAndErrorsReachUmengTheRepeatedErrorOnce() throws Exception {
        start();
        host.call("GameSdkBridge.onEvent um_open");
        GameSdkBridge.onEventMap("um_buy", "{\"item\":\"gem\"}");
        GameSdkBridge.onEventMap("um_bad", "not json");
        GameSdkBridge.onEventValue("um_time", "{\"lv\":\"3\"}", 42);
        host.idle();
        Map<String, MobclickAgent.Event> events = MobclickAgent.events.stream().collect(Collectors.toMap(e -> e.id, e -> e, (a, b) -> b));
        // onEvent without parameters reports a null map, not an empty one.
        assertNull(events.get("um_open").map);
        assertEquals(Map.of("item", "gem"), events.get("um_buy").map);
        // Unparsable JSON drops the event instead of reporting it without parameters.
        assertFalse(events.containsKey("um_bad"));
        assertEquals(Map.of("lv", "3"), events.get("um_time").map);
        assertEquals(42, (int) events.get("um_time").value);
        assertEquals("um-key", UMConfigure.appKey);

        host.call("GameSdkBridge.reportError crash_A");
        host.call("GameSdkBridge.reportError crash_A");
        host.call("GameSdkBridge.reportError crash_B");
        host.call("GameSdkBridge.reportError crash_A");
        // Only an immediate repeat is dropped: A, A, B, A reports A, B, A.
        assertEquals(List.of("crash_A", "crash_B", "crash_A"),
                MobclickAgent.errors.stream().filter(e -> e.startsWith("crash_")).collect(Collectors.toList()));
    }

    @Test
    public void adjustTracksTheEventsThatHaveATokenWithRevenue() throws Exception {
        start();
        host.call("GameSdkBridge.logEvent level_up");
        // An event without a token in adjust_event_tokens is not tracked, so only two tracked
        // events appear.
        host.call("GameSdkBridge.logEvent no_token");
        assertTrue(AdjustTracker.trackEvent("iap", 4.99, "USD", "GPA.1"));
        // trackEvent returns false for a name that has no token.
        assertFalse(AdjustTracker.trackEvent("unknown", 1.0, "USD", "GPA.2"));

        List<AdjustEvent> tracked = Adjust.trackedEvents;
        assertEquals(List.of("tk-level", "tk-iap"), tracked.stream().map(e -> e.eventToken).collect(Collectors.toList()));
        // Plain logEvent sends no revenue; only trackEvent sets revenue, currency and order id.
        assertNull(tracked.get(0).revenue);
        assertEquals(4.99, tracked.get(1).revenue, 0.0);
        assertEquals("USD", tracked.get(1).currency);
        assertEquals("GPA.1", tracked.get(1).orderId);
        assertEquals("adj-app", Adjust.config.appToken);
        // Adjust is configured from the stored app token for the production environment.
        assertEquals(AdjustConfig.ENVIRONMENT_PRODUCTION, Adjust.config.environment);
    }

    @Test
    public void installReferrerIsReadAndReportedOnce() throws Exception {
        start();
        // Starting the host a second time must not report the referrer twice.
        AppHost.start();
        login();
        awaitKept("install_referrer");
        host.call("GameSdkBridge.logEvent after_referrer");
        // Awaiting a later event gives a duplicate referrer report time to arrive before the
        // count.
        awaitKept("after_referrer");
        assertEquals(1, kept("install_referrer").size());
        String referrer = InstallReferrerClient.referrer;
        assertEquals(referrer, kept("install_referrer").get(0).json.getJSONObject("params").getString("label"));
        // The referrer read from the client is also kept by InstallReferrerManager.
        assertEquals("stored", referrer, InstallReferrerManager.getInstance().getInstallReferrer());
    }

    @Test
    public void deviceInfoNetworkSignatureHashAndHexSuffix() throws Exception {
        start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(true, host.call("GameSdkBridge.isNetworkAvailable"));
        assertEquals(cm.getActiveNetworkInfo().getType(), DeviceUtils.getNetworkType(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(false, host.call("GameSdkBridge.isNetworkAvailable"));
        // Without an active network, both checks report none: false and -1.
        assertEquals(-1, DeviceUtils.getNetworkType(app));

        // 64 is PackageManager.GET_SIGNATURES; the expected hash is the Base64 SHA-1 of the first
        // certificate, without line breaks.
        byte[] cert = app.getPackageManager().getPackageInfo(app.getPackageName(), 64).signatures[0].toByteArray();
        byte[] sha1 = MessageDigest.getInstance("SHA1").digest(cert);
        assertEquals(Base64.encodeToString(sha1, Base64.NO_WRAP), DeviceUtils.getSignatureHash());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String suffix = DeviceUtils.getCachedHashSuffix();
        // The suffix derived from the device id is one character long and valid hex.
        assertEquals(1, suffix.length());
        assertTrue(DeviceUtils.isValidHexSuffix(suffix));
        assertEquals(suffix, SpUtils.getByKey(app, "hash_suffix", ""));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        // Once stored under hash_suffix, the suffix no longer follows the device id.
        assertEquals("kept once made", suffix, DeviceUtils.getCachedHashSuffix());

        // Empty and 0f pass; abc fails although it is lowercase hex, and g and uppercase A fail
        // too.
        assertTrue(DeviceUtils.isValidHexSuffix(""));
        assertTrue(DeviceUtils.isValidHexSuffix("0f"));
        assertFalse(DeviceUtils.isValidHexSuffix("abc"));
        assertFalse(DeviceUtils.isValidHexSuffix("g"));
        assertFalse(DeviceUtils.isValidHexSuffix("A"));
    }
}
