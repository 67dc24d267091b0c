/*
 * Singleton that wraps an app.BillingManager helper and acts as its listener, tracking readiness
 * and routing completed purchases to the BillingListener in BillingState. setSkus records SKUs per
 * type, clears that type's ready flag and queries details; each OK response sets its flag again,
 * and once both flags are set onInventoryReady fires. Completed purchases pass an SKU and validity
 * check, then go to onSubsPurchased with packageName added to the JSON, or to onPurchased with the
 * original JSON and signature.
 */
package billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import analytics.EventReporter;

import org.json.JSONObject;

class BillingManager implements
        app.BillingManager.BillingListener
{
    private static String TAG = codec.StringDecoder.decode(new byte[]{}, "");
    /**
     * Both flags start true, so a type that setSkus never requests doesn't block readiness or
     * isBillingInitSuccess.
     */
    private boolean inAppReady = true;
    private boolean subsReady = true;
    private app.BillingManager helper;
    /**
     * The SKU sets only grow across setSkus calls; they decide which listener callback a completed
     * purchase reaches.
     */
    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subsSkus = new ArraySet<>();

    public boolean isBillingInitSuccess() {
        // True only with a helper whose setup code is OK and no details query still pending or
        // failed; before setSkus this is just the setup check.
        return !(helper == null || helper.getSetupResponseCode() != BillingClient.BillingResponseCode.OK)
                && inAppReady && subsReady;
    }

    public String getSkuPrice(String sku) {
        return helper.getPrice(sku);
    }

    public String getSkuTitle(String sku) {
        return helper.getSkuTitle(sku);
    }

    public long getSkuPriceAmount(String sku) {
        return helper.getPriceAmountMicros(sku);
    }

    public String getSkuDescription(String sku) {
        return helper.getSkuDescription(sku);
    }

    public static BillingManager getInstance() {
        return Holder.instance;
    }

    public boolean isSkuOwned(String sku) {
        return helper.isPurchased(sku);
    }

    public boolean launchPurchaseFlow(String sku, String accountId, String profileId) {
        return helper.purchase(sku, accountId, profileId);
    }

    public void setSkus(String[] inapps, String[] subs) {

        Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, ""));

        if (inapps != null) {
            inAppSkus.addAll(Arrays.asList(inapps));
            inAppReady = false;
            querySkuDetails("inapp", inapps);
        }
        if (subs != null) {
            subsSkus.addAll(Arrays.asList(subs));
            subsReady = false;
            querySkuDetails("subs", subs);
        }
    }

    private void querySkuDetails(final String skuType, String[] skus) {

        if (helper != null) {
            ArrayList<String> skuList = new ArrayList<>(Arrays.asList(skus));
            helper.querySkuDetails(skuType, skuList, new SkuDetailsResponseListener() {

                @Override
                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                    // A failed response leaves this type's flag false, so onInventoryReady won't
                    // fire until a later query of the same type succeeds.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Log.d(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, "") + skuType + codec.StringDecoder.decode(new byte[]{}, "") + result.getResponseCode() + codec.StringDecoder.decode(new byte[]{}, "") + result.getDebugMessage());
                    } else {
                        Log.d(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""));
                        // Any type other than "inapp" counts as subs.
                        if (TextUtils.equals(skuType, "inapp")) {
                            inAppReady = true;
                        } else {
                            subsReady = true;
                        }
                    }

                    // Checked on every response: with setSkus(a, b) the first OK reply finds the
                    // other flag still false, so only the second reply fires; with setSkus(a,
                    // null) the subs flag is already true and the first OK reply fires.
                    if (inAppReady && subsReady) {
                        BillingState.listener.onInventoryReady();
                    }

                }
            });
        }
    }

    @Override
    public void onBillingError(String error, int responseCode) {
        Log.d(TAG, codec.StringDecoder.decode(new byte[]{}, "") + error + codec.StringDecoder.decode(new byte[]{}, "") + responseCode);
    }



    @Override
    public void onPurchasesUpdated(int resultCode) {
    }

    @Override
    public void onPurchaseCompleted(Purchase purchase) {

        Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, "") + purchase.getSku());
        DebugLog.logDebug(TAG, codec.StringDecoder.decode(new byte[]{}, "") + purchase.toString());

        // Purchases with an empty SKU are logged and dropped before any set lookup.
        if(TextUtils.isEmpty(purchase.getSku())){
            Log.e(TAG, codec.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Subscription SKUs are tested first, so an SKU listed in both sets is reported as a
        // subscription; invalid purchases and SKUs in neither set produce no callback.
        if (helper.isPurchaseValid(purchase)
                && subsSkus.contains(purchase.getSku())) {

            Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, ""));

            EventReporter.logEvent(codec.StringDecoder.decode(new byte[]{}, ""), 1, true);

            String jsonData = "";
            // If the JSON can't be parsed or extended, jsonData stays empty and the listener is
            // still called with it.
            try {
                JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                jsonObject.put("packageName", BillingState.activity.getPackageName());
                jsonData = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            BillingState.listener.onSubsPurchased(jsonData);

        } else if (inAppSkus.contains(purchase.getSku())
                && helper.isPurchaseValid(purchase)) {

            Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, ""));

            EventReporter.logEvent(codec.StringDecoder.decode(new byte[]{}, ""), 1, true);

            BillingState.listener.onPurchased(purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    @Override
    public void onPurchaseFailed(int i) {
        // The helper's failure code is passed to the game unchanged.
        BillingState.listener.onError(i);
    }

    public void onResume(Activity activity) {

    }

    @Override
    public void onReady() {
    }

    @Override
    public void onConsumed(String purchaseToken, int responseCode) {
    }

    public void queryPurchases() {

        if (helper != null) {
            helper.queryPurchases();
        }

    }

    public void init(Activity activity) {
        helper = new app.BillingManager(activity, this);
    }

    public void destroy(Activity activity) {
        // Nulling the helper makes queryPurchases, isPurchased and isSubscription fall back
        // instead of calling a destroyed helper.
        if (helper != null) {
            helper.destroy();
            helper = null;
        }
    }

    public boolean isSubscription(String sku) {
        // Without a helper, falls back to the SKUs given to setSkus.
        return helper != null ? helper.isSubscription(sku) : subsSkus.contains(sku);
    }

    public boolean isPurchased(String productId) {

        return helper != null
                && helper.isPurchased(productId);
    }

    private static final class Holder {
        /**
         * Holder is loaded on the first getInstance call, so the singleton is built lazily and
         * once, under the JVM's class-initialization locking.
         */
        static final BillingManager instance = new BillingManager();
    }

    private BillingManager() {

    }

}
