// Stand-in for Google Play Billing 3.0 (com.android.billingclient.api): only the members this project calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Connects at once; answers from {@link TestStore}, which only a test fills. Never makes a purchase itself. */
public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK without binding to any service; the library reports failures such as
     * BILLING_UNAVAILABLE.
     */
    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Ignores the feature and answers OK; the library answers FEATURE_NOT_SUPPORTED for features
     * the device lacks.
     */
    public BillingResult isFeatureSupported(String feature) {
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    /** The flow opens and the user leaves it: USER_CANCELED, no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> purchasesListener.onPurchasesUpdated(
                BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = TestStore.skuDetails(params.getType(), params.getSkusList());
        main.post(() -> listener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), found));
    }

    /**
     * Answers OK even before startConnection or after endConnection, where the library gives
     * SERVICE_DISCONNECTED.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResult.of(BillingResponseCode.OK, ""), TestStore.purchases(skuType));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase p : TestStore.purchases(skuType)) {
            records.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
        }
        main.post(() -> listener.onPurchaseHistoryResponse(BillingResult.of(BillingResponseCode.OK, ""), records));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        int code = TestStore.consume(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> listener.onConsumeResponse(BillingResult.of(code, ""), token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = TestStore.acknowledge(params.getPurchaseToken())
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> listener.onAcknowledgePurchaseResponse(BillingResult.of(code, "")));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Does nothing, and build never checks it, whereas the library's build throws when pending
         * purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
