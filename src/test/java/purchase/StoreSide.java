package purchase;

import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.TestStore;
import com.java.game.AppHost;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import layaair.game.browser.ExportJavaFunction;
import org.json.JSONObject;
import socket.SocketManager;

/** The store's and the game server's part in the billing tests: a store key pair, signed purchases, config pushes. */
final class StoreSide {
    /**
     * Two independent pairs: KEYS signs purchases that should pass the check, OTHER signs ones
     * that must fail it.
     */
    static final KeyPair KEYS = keys(), OTHER = keys();
    /**
     * This is the Base64 of the public key's X.509 encoding, sent to the app as billingKey.
     */
    static final String KEY = Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());

    private static KeyPair keys() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app with an empty store and a logged-in session; the game's JS is ready. */
    static AppHost start() throws Exception {
        // The store is reset first, so purchases from an earlier test do not show up in this one.
        TestStore.reset();
        AppHost host = AppHost.start();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
        // The game server is shared across starts. Clearing its frames after the connection is up
        // makes sent() count only what this test causes.
        AppHost.game.received.clear();
        ExportJavaFunction.evaluated.clear();
        host.call("GameSdkBridge.init x");
        return host;
    }

    static void sku(String sku, String type, String price, long micros) throws Exception {
        TestStore.addSkuDetails(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\""
                + price + "\",\"price_amount_micros\":" + micros + "}"));
    }

    /** An owned purchase in the store, signed with the key given (null: no signature).  */
    static Purchase own(String type, String sku, String token, int state, PrivateKey key) throws Exception {
        String json = "{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":" + state + "}";
        // With no key, the purchase carries an empty signature.
        String signature = "";
        if (key != null) {
            // The signature covers the UTF-8 bytes of exactly the JSON string given to Purchase.
            // Any change to json after signing fails the check.
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(key);
            s.update(json.getBytes("UTF-8"));
            signature = Base64.getEncoder().encodeToString(s.sign());
        }
        Purchase purchase = new Purchase(json, signature);
        TestStore.addPurchase(type, purchase);
        return purchase;
    }

    /** The server sends its config (products gem, gold, vip; the store key if any), then the user logs in again. */
    static void login(AppHost host, String key) throws Exception {
        // billingKey is left out of the config when key is null.
        AppHost.game.push("{\"msgName\":\"s2cInfo\",\"data\":{\"payConfig\":{\"productConfig\":{\"inAppProducts\":"
                + "[{\"sku\":\"gem\"},{\"sku\":\"gold\"}],\"subscriptionProducts\":[{\"sku\":\"vip\"}]}}"
                + (key == null ? "" : ",\"billingKey\":\"" + key + "\"") + "}}");
        // The server's orders are emptied before the reconnect.
        orders("[]");
        // Dropping the connection and then pausing and resuming makes the app connect again, which
        // is the new login.
        AppHost.game.closeAll();
        assertTrue(host.await(() -> !SocketManager.getInstance().isConnected()));
        host.controller.pause().resume();
        assertTrue(host.await(() -> SocketManager.getInstance().isConnected()));
    }

    /** The server pushes the user's orders and subscriptions. */
    static void orders(String entries) {
        AppHost.game.push("{\"msgName\":\"s2cUpdateOrderState\",\"data\":{\"entries\":" + entries + "}}");
    }

    /** The data of the frames of this type the app sent. */
    static List<JSONObject> sent(String type) {
        List<JSONObject> found = new ArrayList<>();
        try {
            for (String frame : AppHost.game.received) {
                JSONObject json = new JSONObject(frame);
                // Frames without a "type" are skipped. A frame that is not JSON ends the lookup
                // with IllegalStateException.
                if (type.equals(json.optString("type"))) found.add(json.getJSONObject("data"));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
