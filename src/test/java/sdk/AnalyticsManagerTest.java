/*
 * Drives AnalyticsManager from the game's side. AppHost starts the app, host.call invokes a bridge
 * method by class and method name with space-separated arguments, and AppHost.game is the local
 * game server that pushes replies and records the frames the client sends. Most tests wait for the
 * socket to connect, push a server message, then poll with host.await until AnalyticsManager
 * reflects it. The last two tests check what reaches the Cocos bridge, Umeng, Adjust, the billing
 * listener and the event bus across activity lifecycle steps.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.java.game.AppHost;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import layaair.game.browser.ExportJavaFunction;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import billing.BillingState;
import brasaRex.SpUtils;
import miviNor.EventDispatcher;
import miviNor.EventType;
import purchase.PurchaseManager;
import socket.SocketManager;

/** The jobs of the SDK manager, from the game's side through torveRia.GameSdkBridge and the activity hooks. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    /**
     * One s2cInfo reply carries every value the next two tests read: region and timeout, a ratio
     * wrapped in an object under value, and extras holding one boolean, one number and one string
     * key.
     */
    static final String INFO = "{\"msgName\":\"s2cInfo\",\"data\":{\"region\":\"BR\",\"timeout\":30,"
            + "\"ratio\":{\"value\":0.5},\"extras\":{\"b\":true,\"n\":3,\"s\":\"x\"}}}";

    @Test
    public void remoteConfigValuesComeFromTheServersInfoReply() throws Exception {
        AppHost host = AppHost.start();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        AppHost.game.push(INFO);
        // Waiting on the string key ensures the extras are stored before the bridge calls below
        // read them.
        assertTrue(host.await(() -> AnalyticsManager.getInstance().getStringValue("s", "d").equals("x")));
        assertEquals(true, host.call("GameSdkBridge.getEnableFunc b"));
        assertEquals(true, host.call("GameSdkBridge.getBooleanValue b false"));
        // Numbers cross the bridge as floats: extras n=3 comes back as 3f, and the default
        // argument 7 comes back as 7f when the key is missing.
        assertEquals(3f, host.call("GameSdkBridge.getNumberValue n 0"));
        assertEquals("x", host.call("GameSdkBridge.getStringValue s d"));
        // For keys absent from extras, getEnableFunc gives false and each other getter returns the
        // default passed as its last argument.
        assertEquals(false, host.call("GameSdkBridge.getEnableFunc none"));
        assertEquals(true, host.call("GameSdkBridge.getBooleanValue none true"));
        assertEquals(7f, host.call("GameSdkBridge.getNumberValue none 7"));
        assertEquals("d", host.call("GameSdkBridge.getStringValue none d"));
        // The ratio comes from ratio.value rather than from extras, so the 0.5 here is read from
        // the nested object.
        assertEquals(0.5f, AnalyticsManager.getInstance().getRatio(), 0f);
    }

    @Test
    public void ipCountryCodeIsTheRegionOfTheServersInfoReply() throws Exception {
        AppHost host = AppHost.start();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        AppHost.game.push(INFO);
        assertTrue(host.await(() -> "BR".equals(AnalyticsManager.getInstance().getIpCountryCode())));
        assertEquals("BR", host.call("GameSdkBridge.ipCountryCode"));
        // The reply's timeout of 30 comes back as 30f.
        assertEquals(30f, AnalyticsManager.getInstance().getTimeout(), 0f);
    }

    @Test
    public void serverTimeFollowsTheTimeOfTheServersReplies() throws Exception {
        AppHost host = AppHost.start();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        // The pushed server time is one hour (3,600,000 ms) ahead of the device clock, so a
        // timestamp at or above it can only have come from the server.
        long ahead = System.currentTimeMillis() + 3_600_000L;
        AppHost.game.push("{\"msgName\":\"s2cClock\",\"data\":{\"time\":" + ahead + "}}");
        assertTrue(host.await(() -> AnalyticsManager.getInstance().getTimestamp() >= ahead));
        long time = (Long) host.call("GameSdkBridge.serverTimeMillisLong");
        // The one-minute upper bound leaves room for the time that passes between the push and the
        // read, since the expected value runs on from the server's time.
        assertTrue(time >= ahead && time < ahead + 60_000L);
        ExportJavaFunction.evaluated.clear();
        host.call("GameSdkBridge.getServerTimeMillis x");
        String js = ExportJavaFunction.evaluated.get(0);
        // The JS call is expected to end with the time inside its parentheses: the text after the
        // first '(' up to the last character is parsed, so cb(1700) gives 1700.
        long sent = Long.parseLong(js.substring(js.indexOf('(') + 1, js.length() - 1));
        // The sent time must not be earlier than the value read just before it, so the clock does
        // not step backwards between calls.
        assertTrue(sent >= time && sent < ahead + 60_000L);
    }

    @Test
    public void webPaymentCallsReachTheGameServer() throws Exception {
        AppHost host = AppHost.start();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        // Frames left over from the handshake and login are cleared, so the count of six below
        // covers only these calls.
        AppHost.game.received.clear();
        host.call("GameSdkBridge.pMaxGetConfig {}");
        host.call("GameSdkBridge.pMaxCreate 5 sk5 mch5");
        host.call("GameSdkBridge.stuffCreate 6 mch6");
        host.call("GameSdkBridge.refreshPurchases");
        host.call("GameSdkBridge.orderHistory h1");
        host.call("GameSdkBridge.updateOrderState st1");
        // Six calls should yield at least six frames; the test waits because the frames reach the
        // server asynchronously.
        assertTrue(host.await(() -> AppHost.game.received.size() >= 6));
        List<JsonElement> frames = new ArrayList<>();
        for (String frame : AppHost.game.received) {
            // Frames are compared as parsed JSON, so key order and whitespace do not matter;
            // Gson's lenient parser also accepts the single-quoted expectations below.
            frames.add(JsonParser.parseString(frame));
        }
        // The expectations show how arguments map. pMaxGetConfig {} sends an empty ids array.
        // pMaxCreate 5 sk5 mch5 fills key, value and content, while stuffCreate leaves out
        // content. refreshPurchases sends c2sGetOrder with no data, and orderHistory h1 sends h1
        // as data. updateOrderState goes out typed s2cUpdateOrderState.
        for (String frame : new String[]{"{'type':'c2sGetPMaxConfig','data':{'ids':[]}}",
                "{'type':'c2sCreateOrder','data':{'key':5,'value':'sk5','content':'mch5'}}",
                "{'type':'c2sCreateOrder','data':{'key':6,'value':'mch6'}}", "{'type':'c2sGetOrder'}",
                "{'type':'c2sGetOrder','data':'h1'}", "{'type':'s2cUpdateOrderState','data':'st1'}"}) {
            // Only presence is checked, not the order of the frames.
            assertTrue(frame, frames.contains(JsonParser.parseString(frame)));
        }
    }

    @Test
    public void theFirstRunFlagReachesTheGame() throws Exception {
        AppHost host = AppHost.start();
        host.call("GameSdkBridge.init x");
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); // init posts its work 10 ms later
        // The test expects the init callback to hand the first-run flag to the game as the string
        // true on the Cocos bridge.
        assertTrue(host.await(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains("true")));
    }

    @Test
    public void lifecycleReachesThePlatformManagersAndTheEventBus() throws Exception {
        // MobclickAgent's counters are static, so they are reset before starting, or counts from
        // earlier starts would carry over.
        MobclickAgent.reset();
        AppHost host = AppHost.start();
        List<EventType> events = new ArrayList<>();
        // The listeners are added after start, so only the pause and the resume below are
        // recorded, in that order.
        EventDispatcher.getInstance().addListener((type, data) -> events.add(type), EventType.APP_PAUSED);
        EventDispatcher.getInstance().addListener((type, data) -> events.add(type), EventType.APP_RESUMED);
        // With the channel left as SdkConfig has it, PurchaseManager rather than
        // LegacyPlatformManager is the billing listener.
        assertSame(PurchaseManager.getInstance(), BillingState.listener);
        assertTrue(Adjust.resumed);
        // Starting the app resumes the activity once: one resume is counted and Adjust is resumed.
        assertEquals(1, MobclickAgent.resumeCount);

        host.controller.pause();
        // On this path pause writes pendingRequests as an empty JSON object.
        assertEquals("{}", SpUtils.getByKey(host.app, "pendingRequests", ""));
        assertEquals(1, MobclickAgent.pauseCount);
        assertFalse(Adjust.resumed);
        host.controller.resume();
        assertEquals(2, MobclickAgent.resumeCount);
        assertTrue(Adjust.resumed);
        assertEquals(List.of(EventType.APP_PAUSED, EventType.APP_RESUMED), events);

        // Billing set-up is awaited because it completes asynchronously; the full teardown below
        // is expected to clear the flag again.
        assertTrue(host.await(() -> AnalyticsManager.getInstance().isBillingInitSuccess()));
        host.controller.pause().stop().destroy();
        assertFalse(AnalyticsManager.getInstance().isBillingInitSuccess());
    }
}
