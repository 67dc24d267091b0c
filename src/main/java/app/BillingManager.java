/*
 * Wraps the Play Billing client for one Activity. It connects at construction and caches product
 * details fetched by querySkuDetails. It launches purchase flows from that cache and routes every
 * purchase update through onPurchasesUpdated into handlePurchase. Purchases in the PURCHASED state
 * are acknowledged when they count as subscriptions and consumed otherwise, then recorded in
 * handledPurchases, reported to the BillingListener and sent to revenue tracking. Store queries go
 * through runWhenConnected, which reconnects first when the service link is down.
 */
package app;

import com.appsflyer.DebugLog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.AnalyticsEvent;
import crypto.StringCipher;

/**
 * This class is responsible for handling calls related to in-app purchase items through the Google
 * Play Billing library. It contains a BillingClient that is connected to the Google Play
 * services and handles all Android in-app purchase calls from this app. It also caches data gathered about
 * purchases and products from Google Play and keeps this information available for the app to
 * use. App can retrieve this information through interfaces provided by this class.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Not final because the static block below assigns it; most logging calls in this class use it
     * as their tag.
     */
    private static String TAG = "";
    private static final String SECONDARY_TAG;
    static  {
        TAG = StringCipher.decrypt(new byte[]{}, "");
        SECONDARY_TAG = StringCipher.decrypt(new byte[]{}, "");
    }

    /**
     * Initial value of setupResponseCode before any setup finishes; it differs from OK, so
     * isSetupSuccessful reports false until the first successful connection.
     */
    public final static int UNSET_RESPONSE_CODE = -1;

    public interface ResultCallback
    {
        void onResult(int result);
    }

    /**
     * Callbacks this manager raises. onReady follows the constructor's first successful
     * connection, and onPurchasesUpdated comes before any purchase in an update is handled.
     * onPurchaseCompleted follows an acknowledge or consume, onConsumed answers the consume
     * method, onBillingError reports a failed setup, and onPurchaseFailed reports a cancel or any
     * other non-OK update.
     */
    public interface BillingListener
    {
        void onReady();
        void onPurchasesUpdated(int resultCode);
        void onPurchaseCompleted(Purchase purchase);
        void onConsumed(String purchaseToken, int responseCode);
        void onBillingError(String error, int responseCode);
        void onPurchaseFailed(int responseCode);
    }

    // The Google Play Billing Library's client
    private BillingClient billingClient;

    // The Activity parameter that will be used for a variety of BillingFlow methods.
    private final Activity mActivity;

    /** Receives the billing events of this manager **/
    private final BillingListener listener;

    /**
     * Cached SKU details keyed by sku. This cache is also used for buying purchases.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * Purchases that have been acknowledged or consumed
     */
    private final Set<Purchase> handledPurchases = new HashSet<>();

    /**
     * Holds the code of the latest onBillingSetupFinished and is overwritten on every connect, so
     * a failed reconnect makes launchBillingFlow refuse even after an earlier success.
     */
    private int setupResponseCode = UNSET_RESPONSE_CODE;

    /**
     * Store all InApp skus
     */
    private Set<String> inAppSkus = new ArraySet<>();

    /**
     * Store all subscription skus
     */
    private Set<String> subsSkus = new ArraySet<>();

    /**
     * Created on the first consume call; tokens are only added, never removed, so consume sends
     * each token to the store at most once for the life of this manager.
     */
    private Set<String> pendingConsumeTokens; //Tokens already sent for consumption

    /**
     * Set true by a successful setup and false when the service disconnects; runWhenConnected
     * reads it to decide whether to connect before running a task.
     */
    private boolean isConnected;

    /**
     * Builds the client with this object as its purchase listener and pending purchases enabled,
     * then starts connecting. listener.onReady runs only if that first setup returns OK; otherwise
     * onBillingError fires instead.
     */
    public BillingManager(Activity activity, BillingListener listener)
    {
        DebugLog.d(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));

        this.mActivity = activity;
        this.listener = listener;

        // Create the client that reports purchase updates to this class.
        billingClient =
                BillingClient.newBuilder(mActivity)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();

        DebugLog.d(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));


        connect(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
                DebugLog.d(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));
            }
        });

    }

    boolean isSetupSuccessful()
    {
        return setupResponseCode == BillingResponseCode.OK;
    }

    /**
     * Reads the cache under the map lock; an sku never fetched by querySkuDetails, or whose fetch
     * failed, yields an empty string rather than null.
     */
    public String getPrice(String sku)
    {
        synchronized (skuDetailsMap)
        {
            if (skuDetailsMap.containsKey(sku))
            {
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null)
                    return skuDetails.getPrice();
            }

            return "";
        }
    }

    public String getOriginalPrice(String sku)
    {
        synchronized (skuDetailsMap)
        {
            if (skuDetailsMap.containsKey(sku))
            {
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null)
                    return skuDetails.getOriginalPrice();
            }

            return "";
        }
    }

    /**
     * Returns null for an uncached sku; getSkuTitle and getSkuDescription build on this and turn
     * that null into an empty string.
     */
    public SkuDetails getSkuDetails(String sku)
    {
        synchronized (skuDetailsMap)
        {
            if (skuDetailsMap.containsKey(sku))
            {
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                return skuDetails;
            }

            return null;
        }
    }

    /**
     * Returns 0 for an uncached sku; a price of 1.99 is reported as 1990000 micros.
     */
    public long getPriceAmountMicros(String sku)
    {
        synchronized (skuDetailsMap)
        {
            if (skuDetailsMap.containsKey(sku))
            {
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null)
                    return skuDetails.getPriceAmountMicros();
            }

            return 0;
        }
    }

    public String getPriceCurrencyCode(String sku)
    {
        synchronized (skuDetailsMap)
        {
            if (skuDetailsMap.containsKey(sku))
            {
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null)
                    return skuDetails.getPriceCurrencyCode();
            }

            return "";
        }
    }

    public String getSkuTitle(String sku)
    {
        SkuDetails skuDetails = getSkuDetails(sku);
        return skuDetails != null ? skuDetails.getTitle() : "";
    }

    public String getSkuDescription(String sku)
    {
        SkuDetails skuDetails = getSkuDetails(sku);
        return skuDetails != null ? skuDetails.getDescription() : "";
    }

    /**
     * True when a purchase of this sku was acknowledged or consumed since the last purchases query.
     */
    public boolean isPurchased(String sku)
    {
        // Matching is by sku alone. handledPurchases is cleared and rebuilt by each successful
        // purchases query, so this returns false for a pending purchase or one whose acknowledge
        // or consume has not yet called back.
        for (Purchase purchase : new ArrayList<>(handledPurchases))
        {
            if (TextUtils.equals(purchase.getSku(), sku))
                return true;
        }
        return false;
    }

    /**
     * Checks the store's signature of the purchase data with the app's public key
     * ({@link billing.BillingState#publicKey}, base64 X.509 RSA). No key or no signature: not valid.
     */
    public boolean isPurchaseValid(Purchase purchase)
    {
        String publicKey = billing.BillingState.publicKey;
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(purchase.getSignature()))
            return false;

        try {
            // The key is decoded from base64 and parsed as an X.509-encoded RSA public key; any
            // decoding, parsing or verification exception ends in the catch and counts as invalid.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the JSON exactly as the store returned it, so the original
            // string's UTF-8 bytes are verified rather than any rebuilt form.
            verifier.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            DebugLog.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {

        int responseCode = result.getResponseCode();
        // The listener hears the raw code before any purchase is acknowledged or consumed, so its
        // onPurchaseCompleted calls arrive later. handlePurchasesResult also calls this method
        // with an OK result it builds itself, so queries raise this callback too.
        listener.onPurchasesUpdated(responseCode);

        // An OK result with a null list does nothing beyond the listener notification above.
        if (responseCode == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingResponseCode.USER_CANCELED) {
            DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, ""));
            // A cancel shows a short toast on the activity before the failure is reported.
            Toast.makeText(mActivity, StringCipher.decrypt(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
            listener.onPurchaseFailed(responseCode);
        } else {
            DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, "") + responseCode + result.getDebugMessage());
            listener.onPurchaseFailed(responseCode);
        }
    }

//region Purchase

    public boolean purchase(String sku)
    {
       // Empty ids mean none are attached, because launchBillingFlow sets them only when both are
       // non-empty.
       return purchase(sku, "", "");
    }

    public boolean purchase(String sku, String accountId, String profileId)
    {
        synchronized (skuDetailsMap) {
            // Only skus already cached by querySkuDetails can be bought; the flow is launched
            // while still holding the map lock.
            if (!skuDetailsMap.containsKey(sku))
                return false;

            SkuDetails skuDetails = skuDetailsMap.get(sku);
            return launchBillingFlow(skuDetails, accountId, profileId);
        }
    }

    public boolean launchBillingFlow(SkuDetails skuDetails) {
        return launchBillingFlow(skuDetails, "", "");
    }

    /**
     * Returns false without contacting the store unless the latest setup succeeded. A true result
     * means only that the purchase screen launched; the outcome arrives later through
     * onPurchasesUpdated.
     */
    public boolean launchBillingFlow(SkuDetails skuDetails, String accountId, String profileId) {

        if (!isSetupSuccessful())
            return false; //Check billing setup succeeded

        Log.v(TAG, StringCipher.decrypt(new byte[]{}, "") + accountId + StringCipher.decrypt(new byte[]{}, "") + profileId);
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        // Both ids are required; a single non-empty id is dropped.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(profileId))
            builder.setObfuscatedAccountId(accountId).setObfuscatedProfileId(profileId);

        BillingFlowParams flowParams = builder.build();

        BillingResult result = billingClient.launchBillingFlow(mActivity, flowParams);

        boolean success = result.getResponseCode() == BillingResponseCode.OK;
        return success;
    }

//endregion

    public Context getContext() {
        return mActivity;
    }

    public void destroy() {
        DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, ""));
        // The connection is ended and the client dropped only when it reports ready. Once
        // billingClient is null, calls that use it, directly or through runWhenConnected, have no
        // client, so this should be the manager's last call.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public void querySkuDetails(String type, List<String> skus, SkuDetailsResponseListener listener) {

        // The skus are recorded by type before the query, so isSubscription can classify a
        // subscription sku even if its details never arrive. Any type other than "inapp" is
        // counted as subscriptions.
        if (TextUtils.equals("inapp", type)) {
            inAppSkus.addAll(skus);
        } else {
            subsSkus.addAll(skus);
        }

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skus).setType(type);
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                        // Successful results are cached by sku, replacing older entries. The
                        // caller's listener is called in every case, including errors and null
                        // lists.
                        if (result.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                            synchronized (skuDetailsMap) {
                                for (SkuDetails details : skuDetailsList) {
                                    DebugLog.d(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + details);
                                    skuDetailsMap.put(details.getSku(), details);
                                }
                            }
                        }
                        listener.onSkuDetailsResponse(result, skuDetailsList);
                    }
                });
            }
        });
    }

    public void consume(final String purchaseToken, final String product) {

        // A token already sent returns early with no callback, so the caller hears onConsumed at
        // most once per token.
        if (pendingConsumeTokens == null) {
            pendingConsumeTokens = new HashSet<>();
        } else if (pendingConsumeTokens.contains(purchaseToken)) {
            DebugLog.v(TAG, StringCipher.decrypt(new byte[]{}, ""));
            return;
        }
        pendingConsumeTokens.add(purchaseToken);

        final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String purchaseToken) {

                // The result code is passed through as is. Unlike handlePurchase, this path
                // neither records the purchase in handledPurchases nor starts tracking.
                listener.onConsumed(purchaseToken, result.getResponseCode());
            }
        };

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
                consumeParams.setPurchaseToken(purchaseToken);
                billingClient.consumeAsync(consumeParams.build(), consumeListener);
            }
        });
    }

    public int getSetupResponseCode() {
        return setupResponseCode;
    }


    private void handlePurchase(Purchase purchase) {

        AnalyticsEvent event = new AnalyticsEvent();
        event.eventType = AppConfig.purchaseEventType;
        event.sku = purchase.getSku();

        DebugLog.d(TAG, String.format(StringCipher.decrypt(new byte[]{}, ""), purchase.isAcknowledged(), purchase.getPurchaseState(), purchase.getOriginalJson()));

        // Pending and unspecified purchases stop here and are not recorded; they are reconsidered
        // only when a later update or query delivers them as PURCHASED.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        // An uncached "subs_month" is acknowledged because of its prefix, while an uncached
        // "coins_100" that was never queried as a subscription is consumed.
        if (isSubscription(purchase)) {
            // Subscriptions are acknowledged; other purchases are consumed.
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult result) {

                    handledPurchases.add(purchase);

                    listener.onPurchaseCompleted(purchase);
                    DebugLog.v(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + purchase.getOriginalJson());

                    // Only purchases that carry an order id are tracked.
                    if (purchase != null && !TextUtils.isEmpty(purchase.getOrderId())) {
                        trackPurchase(purchase, StringCipher.decrypt(new byte[]{}, ""));
                    }
                }
            });
        } else {
            ConsumeParams params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            billingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult result, String purchaseToken) {

                    // On a failed consume nothing is recorded or reported, so the purchase stays
                    // unconsumed and is returned again by the next purchases query.
                    if (result.getResponseCode() == BillingResponseCode.OK) {
                        handledPurchases.add(purchase);

                        listener.onPurchaseCompleted(purchase);
                        DebugLog.v(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + purchase.getOriginalJson());
                        trackPurchase(purchase, StringCipher.decrypt(new byte[]{}, ""));
                    }
                }
            });
        }

        // Runs as soon as the async request is issued, before its callback, so it logs the
        // purchase and not the outcome.
        DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, "") + purchase + StringCipher.decrypt(new byte[]{}, "") + purchase.getSignature() + purchase.isAutoRenewing());
    }

    /**
     * Cached details decide when present. Otherwise the sku is a subscription if it was queried
     * with a non-"inapp" type or its name starts with "subs".
     */
    public boolean isSubscription(Purchase purchase) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(purchase.getSku())) {
                return TextUtils.equals(skuDetailsMap.get(purchase.getSku()).getType(), "subs");
            }
            return subsSkus.contains(purchase.getSku()) || purchase.getSku().startsWith("subs");
        }
    }

    /**
     * Same rule as the Purchase overload, keyed by the sku string.
     */
    public boolean isSubscription(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return TextUtils.equals(skuDetailsMap.get(sku).getType(), "subs");
            }
            return subsSkus.contains(sku) || sku.startsWith("subs");
        }
    }

    /**
     * Only an OK result with a live client clears handledPurchases and replays the list through
     * onPurchasesUpdated, so the set is rebuilt from the store's current answer. A failed query
     * keeps the old set untouched.
     */
    private void handlePurchasesResult(Purchase.PurchasesResult result) {

        if (billingClient != null && result.getResponseCode() == BillingResponseCode.OK) {
            DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, ""));

            handledPurchases.clear();

            BillingResult billingResult = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();

            onPurchasesUpdated(billingResult, result.getPurchasesList());
        } else {
            DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, "") + result.getResponseCode() + StringCipher.decrypt(new byte[]{}, ""));
        }
    }

    public boolean isSubscriptionSupported() {
        // Uses billingClient directly, without runWhenConnected; any non-OK code is logged and
        // counts as unsupported.
        BillingResult result = billingClient.isFeatureSupported(StringCipher.decrypt(new byte[]{}, ""));
        if (result.getResponseCode() != BillingResponseCode.OK) {
            DebugLog.d(TAG, StringCipher.decrypt(new byte[]{}, "") + result.getResponseCode());
        }

        return result.getResponseCode() == BillingResponseCode.OK;
    }

    /**
     * The in-app result carries the final answer: a successful subscription list is merged into it
     * so one replay through handlePurchasesResult covers both types.
     */
    public void queryPurchases() {

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                // Start time for the elapsed-time values written to the logs below.
                long now = System.currentTimeMillis();

                // This queryPurchases call returns its result directly rather than through a
                // callback, so the whole task runs synchronously once connected.
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
                DebugLog.v(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + (System.currentTimeMillis() - now) + StringCipher.decrypt(new byte[]{}, ""));

                if (isSubscriptionSupported()) {
                    Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases("subs");

                    DebugLog.v(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + (System.currentTimeMillis() - now) + StringCipher.decrypt(new byte[]{}, ""));
                    DebugLog.v(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + subscriptionResult.getResponseCode() + StringCipher.decrypt(new byte[]{}, "") + subscriptionResult.getPurchasesList());

                    // The merge needs an OK subscription result and a non-null in-app list.
                    // Because the merged result keeps the in-app response code, a failed in-app
                    // query makes handlePurchasesResult ignore the subscription purchases too.
                    if (subscriptionResult.getResponseCode() == BillingResponseCode.OK && purchasesResult.getPurchasesList() != null) {
                        //Merge 2 result together
                        purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                    } else {
                        DebugLog.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));
                    }
                } else {
                    if (purchasesResult.getResponseCode() == BillingResponseCode.OK) {
                        DebugLog.v(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));
                    } else {
                        DebugLog.d(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + purchasesResult.getResponseCode());
                    }
                }

                handlePurchasesResult(purchasesResult);
            }
        });

    }

    /**
     * Turns each history record into a Purchase from its JSON and signature and replays them
     * through handlePurchasesResult. That clears handledPurchases and sends every record through
     * handlePurchase, as a live query would.
     */
    public void queryPurchaseHistory(final String skuType) {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {

                // For one fixed sku type the query is skipped when subscriptions are unsupported;
                // nothing is reported back in that case.
                if (skuType.equals(StringCipher.decrypt(new byte[]{}, "")) && !isSubscriptionSupported()) {
                    return;
                }

                billingClient.queryPurchaseHistoryAsync(skuType, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> records) {

                        // The Purchase constructor parses JSON and can throw; this catch, which
                        // also takes a null records list, prints the error so the callback never
                        // throws.
                        try {
                            if (result.getResponseCode() == BillingResponseCode.OK) {

                                //Map them into Purchase
                                List<Purchase> purchases = new ArrayList<>();
                                for (PurchaseHistoryRecord record : records) {
                                    purchases.add(new Purchase(record.getOriginalJson(), record.getSignature()));
                                }

                                Purchase.PurchasesResult purchasesResult = new Purchase.PurchasesResult(result, purchases);

                                DebugLog.d(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + result + StringCipher.decrypt(new byte[]{}, "") + purchasesResult.getPurchasesList());
                                handlePurchasesResult(purchasesResult);

                            } else {

                                Log.d(StringCipher.decrypt(new byte[]{}, ""), String.format(StringCipher.decrypt(new byte[]{}, ""), result.getResponseCode(), result.getDebugMessage()));
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Every setup code is stored in setupResponseCode. On a failed setup onConnected is dropped
     * and onBillingError fires instead, so a task passed by runWhenConnected is lost.
     */
    public void connect(final Runnable onConnected) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();

                DebugLog.d(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + responseCode);
                setupResponseCode = responseCode;
                if (responseCode == BillingResponseCode.OK) {

                    isConnected = true;

                    if (onConnected != null) {
                        onConnected.run();
                    }
                } else {
                    listener.onBillingError(billingResult.getDebugMessage(), responseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only clears the flag; the next runWhenConnected call starts a new
                // connection.
                isConnected = false;
            }

        });
    }

    /**
     * Runs the task right away when connected, otherwise once the connection is set up.
     */
    private void runWhenConnected(Runnable runnable) {

        // A call made while disconnected starts its own connection attempt, and its task runs only
        // if that attempt returns OK.
        if (isConnected)
            runnable.run();
        else
            connect(runnable);
    }

//region Tracking

    private void trackPurchase(Purchase purchase, String eventType) {
        if (purchase == null)
            return;

        // Revenue comes from cached details, so a purchase whose sku was never fetched by
        // querySkuDetails is not tracked at all.
        SkuDetails skuDetails = getSkuDetails(purchase.getSku());
        if (skuDetails == null)
            return;

        String eventName = StringCipher.decrypt(new byte[]{}, "");
        // The eventType argument selects between two event names from StringCipher.
        if (TextUtils.equals(eventType, StringCipher.decrypt(new byte[]{}, "")))
            eventName = StringCipher.decrypt(new byte[]{}, "");


        // Converts micros to currency units: 4990000 micros becomes 4.99.
        double revenue = skuDetails.getPriceAmountMicros()/(double)1000000;
        String currency = skuDetails.getPriceCurrencyCode();
        String orderId = purchase.getOrderId();

        // Each tracker call sits in its own try, so a failure in the first does not stop the
        // second.
        try {
            //Tracking
            com.appsflyer.AdjustTracker.trackEvent(eventName, revenue, currency, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The second tracker is found by reflection and invoked as a static method taking a
        // Context and two strings, given the application context. Any lookup or invocation failure
        // is printed and otherwise ignored.
        try {
            //Purchase
            String infoString = skuDetails.getPrice() + StringCipher.decrypt(new byte[]{}, "") + currency + StringCipher.decrypt(new byte[]{}, "") + skuDetails.getPriceAmountMicros();

            Class paramClass = Class.forName(StringCipher.decrypt(new byte[]{}, ""));
            Method method = paramClass.getMethod(StringCipher.decrypt(new byte[]{}, ""),
                    Context.class, String.class, String.class);
            method.invoke(null, core.AppContext.getContext().getApplicationContext(), eventName, infoString);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

}
