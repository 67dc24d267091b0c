// Stand-in for Google Play Billing 3.0 (com.android.billingclient.api): only the members this project calls.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
