// Stand-in for Google Play Billing's client: a plain store kept here that answers later on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }
    public interface SkuType { String INAPP = "inapp", SUBS = "subs"; }
    // The store: products on sale and purchases owned; only a test's own call sets pay.
    public static final Map<String, SkuDetails> products = new HashMap<>();
    public static final List<Purchase> owned = new ArrayList<>();
    public static boolean pay;
    private final PurchasesUpdatedListener listener;
    private boolean ready;
    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }
    /**
     * The context is ignored; the library's builder binds to the Play Store through it.
     */
    public static Builder newBuilder(Context context) { return new Builder(); }
    public static class Builder {
        private PurchasesUpdatedListener listener;
        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient(listener); }
    }
    public static Purchase buy(String sku) {
        Purchase purchase = new Purchase(sku);
        owned.add(purchase);
        return purchase;
    }
    private static void later(Runnable runnable) { new Handler(Looper.getMainLooper()).post(runnable); }
    private BillingResult result(int code) {
        return new BillingResult(ready ? code : BillingResponseCode.SERVICE_DISCONNECTED);
    }
    private Purchase find(String sku, String token) {
        for (Purchase p : owned) { if (p.getSku().equals(sku) || p.getPurchaseToken().equals(token)) return p; }
        return null;
    }
    /**
     * Setup always succeeds on the next looper run, unlike the library, which can report an
     * unavailable service or a later disconnect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        later(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }
    public void endConnection() { ready = false; }
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails details = products.get(sku);
            if (details != null && details.getType().equals(params.type)) found.add(details);
        }
        later(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), ready ? found : null));
    }
    /**
     * No purchase screen opens: a later looper task decides the outcome from owned and pay, where
     * the library shows the Play Store dialog to the user.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        later(() -> {
            boolean owns = find(sku, null) != null, paid = !owns && ready && pay;
            int code = owns ? BillingResponseCode.ITEM_ALREADY_OWNED : paid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED;
            listener.onPurchasesUpdated(result(code), paid ? Collections.singletonList(buy(sku)) : null);
        });
        return result(BillingResponseCode.OK);
    }
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) { if (ready && products.get(p.getSku()).getType().equals(skuType)) list.add(p); }
        return new Purchase.PurchasesResult(list);
    }
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean held = ready && owned.remove(find(null, params.purchaseToken));
        later(() -> responseListener.onConsumeResponse(
                result(held ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken));
    }
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = ready ? find(null, params.purchaseToken) : null;
        if (purchase != null) purchase.acknowledged = true;
        later(() -> responseListener.onAcknowledgePurchaseResponse(
                result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }
}
