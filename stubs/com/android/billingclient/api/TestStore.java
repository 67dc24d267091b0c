// Stand-in for Google Play Billing 3.0 (com.android.billingclient.api): test-only store behind the BillingClient stand-in.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the Play store holds. Empty by default (unpaid); only tests call the public methods. */
public final class TestStore {
    private static final List<SkuDetails> SKUS = new ArrayList<>();
    private static final Map<String, List<Purchase>> PURCHASES = new HashMap<>();

    private TestStore() {
    }

    public static synchronized void addSkuDetails(SkuDetails details) {
        SKUS.add(details);
    }

    /** Adds an owned purchase for the given sku type ("inapp" or "subs"). */
    public static synchronized void addPurchase(String skuType, Purchase purchase) {
        PURCHASES.computeIfAbsent(skuType, k -> new ArrayList<>()).add(purchase);
    }

    public static synchronized void reset() {
        SKUS.clear();
        PURCHASES.clear();
    }

    static synchronized List<SkuDetails> skuDetails(String type, List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails d : SKUS) {
            if (d.getType().equals(type) && skus != null && skus.contains(d.getSku())) {
                found.add(d);
            }
        }
        return found;
    }

    static synchronized List<Purchase> purchases(String skuType) {
        return new ArrayList<>(PURCHASES.getOrDefault(skuType, List.of()));
    }

    static synchronized boolean consume(String token) {
        for (List<Purchase> list : PURCHASES.values()) {
            if (list.removeIf(p -> p.getPurchaseToken().equals(token))) {
                return true;
            }
        }
        return false;
    }

    static synchronized boolean acknowledge(String token) {
        for (List<Purchase> list : PURCHASES.values()) {
            for (int i = 0; i < list.size(); i++) {
                Purchase p = list.get(i);
                if (p.getPurchaseToken().equals(token)) {
                    list.set(i, p.acknowledged());
                    return true;
                }
            }
        }
        return false;
    }
}
