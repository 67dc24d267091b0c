/*
 * Runs the legacy channel's billing against a local HTTP server that records each request body.
 * The channel and base URL are set before launch, and gem is listed in the test store. The socket
 * is dropped, and the activity is then paused and resumed. After that, the product details must
 * reach JS, launching gem must post an order for the API's item 7, and two consumes of one id must
 * send a single request.
 */
package legacyplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.TestStore;
import com.appsflyer.SdkConfig;
import com.java.game.AppHost;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import brasaRex.SpUtils;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import socket.SocketManager;

/** The legacy channel's billing: products, orders and consumption over the legacy order API (HTTP). */
@RunWith(RobolectricTestRunner.class)
public class LegacyPlatformManagerTest {

    @Test
    public void productsOrdersAndConsumptionGoThroughTheOrderApi() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same reply, which maps gem to item id 7; the order body below uses
        // that id.
        api.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"code\":0,\"data\":{\"inAppProducts\":[{\"id\":7,\"sku\":{\"productId\":\"gem\"}}]}}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        api.start();
        SdkConfig.channelValue = "legacy";
        SpUtils.putAndCommitKey(RuntimeEnvironment.getApplication(), net.ApiClient.KEY_BASE_URL, "http://127.0.0.1:" + api.getAddress().getPort() + "/");
        TestStore.addSkuDetails(new SkuDetails("{\"productId\":\"gem\",\"type\":\"inapp\",\"price\":\"$0.99\",\"price_amount_micros\":990000}"));
        AppHost host = AppHost.start();
        host.call("GameSdkBridge.init x");
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        // The test waits for the disconnect before pausing and resuming; only after the reconnect
        // are the product details expected in JS.
        AppHost.game.closeAll();
        assertTrue(host.await(() -> !SocketManager.getInstance().isConnected()));
        host.controller.pause().resume();
        // The store's price and micros for gem reach JS as a one-element array with an empty type.
        assertTrue(host.await(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains("[{\"id\":\"gem\",\"zbLNJqj_ledream\":\"$0.99\",\"Bf57v2l_ledream\":990000,\"type\":\"\"}]")));
        assertEquals(true, host.call("GameSdkBridge.isBillingInitSuccess"));
        int shown = ShadowToast.shownToastCount();
        host.call("GameSdkBridge.launchBillingFlow gem");
        // One more toast marks the store's flow opening. The recorded body with itemId 7 shows
        // that the order was created first.
        assertTrue("the order is created, then the store's flow opens", host.await(() -> ShadowToast.shownToastCount() == shown + 1));
        assertTrue(bodies.toString(), bodies.contains("{\"itemId\":7}"));
        // Two consumes of id 12 in a row. After a body starting with id 12 arrives, another 200 ms
        // passes, and exactly one such body must then be recorded.
        host.call("GameSdkBridge.consumeBillingIapPurchase 12");
        host.call("GameSdkBridge.consumeBillingIapPurchase 12");
        assertTrue(host.await(() -> bodies.get(bodies.size() - 1).startsWith("{\"id\":12,")));
        Thread.sleep(200);
        assertEquals("consumed once", 1, bodies.stream().filter(b -> b.startsWith("{\"id\":12,")).count());
        api.stop(0);
    }
}
