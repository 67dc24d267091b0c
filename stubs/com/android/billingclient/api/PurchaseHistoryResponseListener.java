// Stand-in for Google Play Billing 3.0 (com.android.billingclient.api): only the members this project calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
