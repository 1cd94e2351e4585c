/*
 * Wraps a Play Billing client bound to one activity. Callers connect first, then query product
 * details into a map they own, launch purchases, and consume or acknowledge what was bought.
 * Purchase outcomes go to the PurchasesUpdatedListener given at construction, not back through
 * initiatePurchaseFlow. Purchases the store already holds go to the RepairPurchaseHandler from
 * queryPurchasesAsync. Setup failures, disconnects and acknowledge codes are only logged under
 * TAG; of the calls made here, only consume reports success back, through ConsumeResult.
 */
package com.utils;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.Map;

public class BillingManager {

    public static String TAG = "BillingManager";

    private Activity activity;
    private BillingClient billingClient;
    private RepairPurchaseHandler repairHandler;

    public BillingManager(Activity activity, PurchasesUpdatedListener listener, RepairPurchaseHandler repairHandler) {
        this.activity = activity;
        this.repairHandler = repairHandler;
        // Play Billing's builder throws unless a listener is set and pending purchases are
        // enabled, so neither call can be dropped; the listener receives every purchase update.
        billingClient = BillingClient.newBuilder(activity).setListener(listener).enablePendingPurchases().build();
    }

    /**
     * onConnected runs only on an OK setup; a failed setup or a later disconnect is only logged,
     * so onConnected does not run and no reconnect is attempted here.
     */
    public void connectToPlayBillingService(final Runnable onConnected) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onConnected.run();
                } else {
                    Log.w(TAG, "Billing setup failed: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "Billing service disconnected");
            }
        });
    }

    /**
     * Adds each returned product to skuMap under its sku without clearing older entries; a null
     * list leaves the map as it was. onQueried runs whatever the response code, so a failed query
     * shows only as missing keys.
     */
    public void querySkuDetailsAsync(final Map<String, SkuDetails> skuMap, SkuDetailsParams.Builder params, final Runnable onQueried) {
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        skuMap.put(skuDetails.getSku(), skuDetails);
                    }
                }
                onQueried.run();
            }
        });
    }

    /**
     * The BillingResult of the launch is dropped; the user's choice arrives later through the
     * listener given to the constructor.
     */
    public void initiatePurchaseFlow(SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow(activity, params);
    }

    public void queryPurchasesAsync() {
        // Only INAPP purchases are asked for, so owned subscriptions never reach the handler.
        // queryPurchases answers at once, and the handler runs on the caller's thread.
        repairHandler.repairPurchases(billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList());
    }

    /**
     * Consuming frees the product so it can be bought again; consumeResult gets true only for OK,
     * and false for every other code, including a disconnected client.
     */
    public void handleConsumablePurchasesAsync(Purchase purchase, String developerPayload, final ConsumeResult consumeResult) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                Log.d(TAG, "consume responseCode: " + billingResult.getResponseCode());
                consumeResult.callback(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
            }
        });
    }

    /**
     * Play refunds a purchase that is not acknowledged within three days. The result here is only
     * logged, and the caller is not told.
     */
    public void acknowledgeNonConsumablePurchasesAsync(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.d(TAG, "acknowledge responseCode: " + billingResult.getResponseCode());
            }
        });
    }

    public void destroy() {
        billingClient.endConnection();
    }

    /**
     * Receives the owned in-app purchases listed by queryPurchasesAsync.
     */
    public interface RepairPurchaseHandler {
        void repairPurchases(List<Purchase> purchases);
    }

    /**
     * isSuccess is true only when the consume response code is OK.
     */
    public interface ConsumeResult {
        void callback(boolean isSuccess);
    }
}
