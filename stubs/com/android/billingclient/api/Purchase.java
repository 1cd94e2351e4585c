// Stand-in for Google Play Billing's purchase: one sku, owned under its own token until consumed.
package com.android.billingclient.api;

import java.util.List;
import java.util.UUID;

public class Purchase {
    private final String sku;
    private final String purchaseToken = UUID.randomUUID().toString();
    boolean acknowledged;
    Purchase(String sku) { this.sku = sku; }
    public String getSku() { return sku; }
    public String getPurchaseToken() { return purchaseToken; }
    public boolean isAcknowledged() { return acknowledged; }
    public static class PurchasesResult {
        private final List<Purchase> purchases;
        PurchasesResult(List<Purchase> purchases) { this.purchases = purchases; }
        public List<Purchase> getPurchasesList() { return purchases; }
    }
}
