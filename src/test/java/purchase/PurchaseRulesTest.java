/*
 * Checks the rules under the purchase jobs with StoreSide's store, signatures and login pushes. An
 * in-app purchase is verified once, while an owned subscription is ordered again on each login.
 * Purchases that fail the signature check, lack a signature or are in state 2 send no frame. A
 * subscription is ordered again once its pushed expiry has passed.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static purchase.StoreSide.KEY;
import static purchase.StoreSide.KEYS;
import static purchase.StoreSide.sent;

import com.android.billingclient.api.TestStore;
import com.java.game.AppHost;

import billing.Billing;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the purchase jobs rest on: consume vs acknowledge, the signature check, the expired-subscription query. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRulesTest {

    @Test
    public void anInAppPurchaseIsConsumedOnceWhileASubscriptionStaysOwned() throws Exception {
        AppHost host = StoreSide.start();
        StoreSide.own("inapp", "gem", "t1", 1, KEYS.getPrivate());
        StoreSide.own("subs", "vip", "s1", 1, KEYS.getPrivate());
        StoreSide.login(host, KEY);
        assertTrue(host.await(() -> sent("c2sIapVerifyToken").size() == 1 && sent("c2sCreateOrder").size() == 1));
        // A second login orders vip again because the subscription stays owned, but gem, already
        // consumed, is not verified again.
        StoreSide.login(host, KEY);
        assertTrue(host.await(() -> sent("c2sCreateOrder").size() == 2));
        assertEquals(1, sent("c2sIapVerifyToken").size());
    }

    @Test
    public void purchasesThatFailTheCheckSendNothing() throws Exception {
        AppHost host = StoreSide.start();
        // gem is signed with OTHER, which fails against KEY, gold carries an empty signature, and
        // vip is in state 2. gem and gold still become owned but send nothing, while vip is not
        // handled.
        StoreSide.own("inapp", "gem", "t1", 1, StoreSide.OTHER.getPrivate());
        StoreSide.own("inapp", "gold", "t2", 1, null);
        StoreSide.own("subs", "vip", "s1", 2, KEYS.getPrivate());
        StoreSide.login(host, KEY);
        assertTrue(host.await(() -> Billing.isSkuOwned("gem") && Billing.isSkuOwned("gold")));
        assertFalse("a pending purchase is not handled", Billing.isSkuOwned("vip"));
        TestStore.reset();
        StoreSide.own("subs", "vip", "s2", 1, KEYS.getPrivate());
        // No billingKey is pushed this time, so the signed vip is owned yet no frame is sent.
        StoreSide.login(host, null);
        assertTrue(host.await(() -> Billing.isSkuOwned("vip")));
        assertEquals(0, sent("c2sIapVerifyToken").size() + sent("c2sCreateOrder").size());
    }

    @Test
    public void anExpiredSubscriptionMakesTheAppAskTheStoreAgain() throws Exception {
        AppHost host = StoreSide.start();
        StoreSide.own("subs", "vip", "s1", 1, KEYS.getPrivate());
        StoreSide.login(host, KEY);
        assertTrue(host.await(() -> sent("c2sCreateOrder").size() == 1));
        // The expiry is 2 s from now, in seconds; JS receives it in milliseconds, so an expiry of
        // 100 would arrive as 100000.
        long end = System.currentTimeMillis() / 1000 + 2;
        String entries = "[{\"id\":\"vip\",\"expireSeconds\":" + end + "}]";
        StoreSide.orders(entries);
        assertTrue(host.await(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains("[{\"id\":\"vip\",\"expireTime\":" + end * 1000 + "}]")));
        // The test sleeps until 100 ms past the expiry; the same entry pushed again must then
        // bring a second c2sCreateOrder.
        Thread.sleep(end * 1000 + 100 - System.currentTimeMillis());
        StoreSide.orders(entries);
        assertTrue(host.await(() -> sent("c2sCreateOrder").size() == 2));
    }
}
