/*
 * Checks the billing jobs from the game's side, using StoreSide for the test store and the game
 * server's pushes and AppHost for the bridge calls. Each test starts a connected app with an empty
 * store and adds products or signed purchases. It then replays a login so the app picks up the
 * pushed product config and store key. Results are read from three places: the JS strings the app
 * evaluates, the frames the game server received (by type), and Billing's owned and price queries.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static purchase.StoreSide.KEY;
import static purchase.StoreSide.sent;

import com.android.billingclient.api.Purchase;
import com.java.game.AppHost;

import java.util.List;

import billing.Billing;
import layaair.game.browser.ExportJavaFunction;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The billing jobs, from the game's side (GameSdkBridge), with the store and the game server playing their part. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    /**
     * Shared list of evaluated JS strings; AppHost.start clears it at each launch, so it holds
     * only the current test's strings.
     */
    private static final List<String> JS = Cocos2dxJavascriptJavaBridge.evaluated;

    @Test
    public void billingIsReadyOnceTheStoreConnects() throws Exception {
        AppHost host = StoreSide.start();
        assertEquals(true, host.call("GameSdkBridge.isBillingInitSuccess"));
        // StoreSide.start cleared ExportJavaFunction.evaluated before init, so its single entry
        // here comes from this check reporting true.
        host.call("GameSdkBridge.checkBillingInitSuccess cb");
        assertEquals("[null.(true)]", ExportJavaFunction.evaluated.toString());
    }

    @Test
    public void productDetailsReachJsOnceTheStoreAnswers() throws Exception {
        AppHost host = StoreSide.start();
        // One in-app product and one subscription come from the store once login has given the app
        // its config; each reaches JS as its own one-element array.
        StoreSide.sku("gem", "inapp", "$0.99", 990000);
        StoreSide.sku("vip", "subs", "$4.99", 4990000);
        StoreSide.login(host, KEY);
        assertTrue(host.await(() -> JS.contains("[{\"id\":\"gem\",\"zbLNJqj_ledream\":\"$0.99\",\"Bf57v2l_ledream\":990000,\"type\":\"\"}]")));
        assertTrue(JS.contains("[{\"id\":\"vip\",\"zbLNJqj_ledream\":\"$4.99\",\"Bf57v2l_ledream\":4990000,\"type\":\"\"}]"));
        assertEquals(true, host.call("GameSdkBridge.isBillingInitSuccess"));
    }

    @Test
    public void aPurchaseTheUserLeavesUnpaidSendsNothing() throws Exception {
        AppHost host = StoreSide.start();
        StoreSide.sku("gem", "inapp", "$0.99", 990000);
        StoreSide.login(host, KEY);
        // Waiting until gem has a price ensures the store's details are loaded before the flow is
        // launched.
        assertTrue(host.await(() -> "$0.99".equals(Billing.getSkuPrice("gem"))));
        int shown = ShadowToast.shownToastCount();
        host.call("GameSdkBridge.launchBillingFlow gem");
        // Here a toast marks a store flow opening. gold is in the server's config but not in the
        // store, so it opens no flow.
        assertEquals("the store's flow opened and was left", shown + 1, ShadowToast.shownToastCount());
        host.call("GameSdkBridge.launchBillingFlow gold");
        assertEquals("no flow for a product the store did not list", shown + 1, ShadowToast.shownToastCount());
        // 200 ms of wall time gives any late frame a chance to arrive before the check that no
        // verify or order frame went out.
        Thread.sleep(200);
        assertEquals(0, sent("c2sIapVerifyToken").size() + sent("c2sCreateOrder").size());
    }

    @Test
    public void anOwnedInAppPurchaseIsConsumedAndVerifiedByTheServer() throws Exception {
        AppHost host = StoreSide.start();
        // The purchase is signed with KEYS, whose public half is pushed as billingKey at login.
        // The in-app purchase then goes to the server as c2sIapVerifyToken, carrying its JSON,
        // signature and package name.
        Purchase purchase = StoreSide.own("inapp", "gem", "t1", 1, StoreSide.KEYS.getPrivate());
        StoreSide.login(host, KEY);
        assertTrue(host.await(() -> sent("c2sIapVerifyToken").size() == 1));
        JSONObject verify = sent("c2sIapVerifyToken").get(0);
        assertEquals(purchase.getOriginalJson(), verify.getString("purchaseData"));
        assertEquals(purchase.getSignature(), verify.getString("extraData"));
        assertEquals(host.app.getPackageName(), verify.getString("packageName"));
        assertTrue(Billing.isSkuOwned("gem"));
    }

    @Test
    public void anOwnedSubscriptionIsAcknowledgedAndOrderedOnTheServer() throws Exception {
        AppHost host = StoreSide.start();
        // A subscription gets a c2sCreateOrder instead of a token check. The frame's orderId is
        // GPA. plus the token, as built by own.
        StoreSide.own("subs", "vip", "s1", 1, StoreSide.KEYS.getPrivate());
        StoreSide.login(host, KEY);
        assertTrue(host.await(() -> sent("c2sCreateOrder").size() == 1));
        assertEquals("{\"productId\":\"vip\",\"purchaseToken\":\"s1\",\"orderId\":\"GPA.s1\",\"packageName\":\""
                + host.app.getPackageName() + "\"}", sent("c2sCreateOrder").get(0).toString());
        assertTrue(Billing.isSkuOwned("vip"));
        assertEquals(0, sent("c2sIapVerifyToken").size());
    }

    @Test
    public void serverOrdersReachJsAndTheGameConsumesEachOnce() throws Exception {
        AppHost host = StoreSide.start();
        // A pushed order reaches JS with its orderToken delivered as orderId.
        StoreSide.orders("[{\"id\":\"gem\",\"orderToken\":\"o1\"}]");
        assertTrue(host.await(() -> JS.contains("[{\"id\":\"gem\",\"orderId\":\"o1\"}]")));
        // o1 is consumed twice in a row. The next push lists o1 and o2 but must deliver only o2,
        // and at the end just one c2sConsumeIapItem for o1 is counted.
        host.call("GameSdkBridge.consumeBillingIapPurchase o1");
        host.call("GameSdkBridge.consumeBillingIapPurchase o1");
        StoreSide.orders("[{\"id\":\"gem\",\"orderToken\":\"o1\"},{\"id\":\"gold\",\"orderToken\":\"o2\"}]");
        assertTrue("a consumed order is not delivered again", host.await(() -> JS.contains("[{\"id\":\"gold\",\"orderId\":\"o2\"}]")));
        // After an empty list, o1 listed again must reach JS again, later than the o2 entry: the
        // app's record of the consumed o1 does not outlast the server dropping it.
        StoreSide.orders("[]");
        StoreSide.orders("[{\"id\":\"gem\",\"orderToken\":\"o1\"}]");
        assertTrue("nor kept once the server dropped it", host.await(() -> JS.lastIndexOf("[{\"id\":\"gem\",\"orderId\":\"o1\"}]") > JS.indexOf("[{\"id\":\"gold\",\"orderId\":\"o2\"}]")));
        assertEquals(1, sent("c2sConsumeIapItem").size());
        assertEquals("o1", sent("c2sConsumeIapItem").get(0).getString("purchaseToken"));
    }
}
