/*
 * Connects Google Play Billing to the game through one shared instance. init builds a
 * BillingManager with this object as both the purchase listener and the repair handler.
 * queryInventoryByJS records product id lists and fetches their details into two maps, and
 * purchase starts the buy flow for an id found in either map. Purchase updates and repaired
 * purchases both end in consumePurchase, which reports through the stored purchase or repair
 * callback. Prices go to Sdk as an object-literal string, and queryInventoryByJS must run before
 * purchase can find any id.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class InappUtil implements PurchasesUpdatedListener, BillingManager.RepairPurchaseHandler {

    public static String TAG = "InappUtil";

    private Activity context;

    // Billing-Client
    private BillingManager billingManager;
    /**
     * Replaced on every purchase call, so only the most recent caller hears about later purchase
     * updates and errors.
     */
    private ResultCallBack purchaseCallback = null;
    /**
     * Set only by the first queryInventoryByJS or repairPurchase call that finds it null;
     * callbacks passed afterwards are dropped.
     */
    private ResultCallBack repairCallBack = null;

    private static InappUtil instance;

    /**
     * Ids from queryInventoryByJS, kept free of duplicates in first-seen order; the order also
     * sets the order of entries in skuPriceCallback.
     */
    private ArrayList<String> skusList = new ArrayList<>();
    /**
     * Besides driving the subscription detail query, consumePurchase checks this list to decide
     * acknowledge versus consume.
     */
    private ArrayList<String> subsList = new ArrayList<>();
    /**
     * Both maps are keyed by product id and filled by BillingManager.querySkuDetailsAsync;
     * purchase accepts only ids present in one of them.
     */
    private Map<String, SkuDetails> inappSkusMap = new HashMap<>();
    private Map<String, SkuDetails> subSkusMap = new HashMap<>();

    static final int RC_REQUEST = 11001;

    public static InappUtil getInstance() {
        if (instance == null) {
            instance = new InappUtil();
        }
        return instance;
    }

    /**
     * Must run before any other method, because context and billingManager are only assigned here.
     */
    public void init(Activity context, InitCallback callback) {
        this.context = context;
        this.initCallback = callback;
        billingManager = new BillingManager(context, this, this);
        connectToPlayBilling();
    }

    /**
     * purchase also calls this to reconnect, and each call passes a runnable that reports true to
     * initCallback, so a reconnect re-fires the init callback whenever BillingManager runs it.
     */
    private void connectToPlayBilling() {
        billingManager.connectToPlayBillingService(new Runnable() {
            @Override
            public void run() {
                if (initCallback != null) {
                    initCallback.result(true);
                }
            }
        });
    }

    /**
     * Handler to billing updates
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.d(TAG, "onPurchasesUpdated responseCode: " +billingResult.getResponseCode());

        // A null list with an OK code falls through to logErrorType, which ignores OK codes, so
        // that case reaches no callback.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases);
        } else {
            // 异常处理回调
            logErrorType(billingResult);
        }
    }

    private void logErrorType(BillingResult billingResult) {
        // Every non-OK code reports failure with an empty product id; ITEM_ALREADY_OWNED also asks
        // BillingManager to query existing purchases.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                if (purchaseCallback != null) {
                    purchaseCallback.purchaseResult(false, "");
                }
                billingManager.queryPurchasesAsync();
            }else {
                if (purchaseCallback != null) {
                    purchaseCallback.purchaseResult(false, "");
                }
            }
        }
    }

    /**
     * Consumes or acknowledges each updated purchase and reports the result
     * to the purchase callback.
     *
     * @param purchases Purchases to process.
     */
    public void processPurchases(List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }

        Log.d(TAG, "processPurchases -> " + purchases.size());
        for (Purchase purchase : purchases) {
            // Each purchase is handled independently, and each consumable result reaches the
            // callback separately.
            consumePurchase(purchase, instance.purchaseCallback);
        }
    }

    @Override
    public void repairPurchases(List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }

        Log.d(TAG, "RepairePurchases -> " + purchases.size());
        for (Purchase purchase : purchases) {
            // Uses the repair callback, so results for already owned purchases reach the one
            // registered by queryInventoryByJS rather than the purchase caller.
            consumePurchase(purchase, instance.repairCallBack);
        }
    }

    public void purchase(final String sku, ResultCallBack purchaseCallback) {
        this.purchaseCallback = purchaseCallback;

        // An id missing from both maps means details are not loaded or the id is unknown; the user
        // sees a toast, the connection is retried, and purchaseCallback is not called.
        if (!inappSkusMap.containsKey(sku) && !subSkusMap.containsKey(sku)) {
            Toast.makeText(context, "Inapp not ready, please try again later", Toast.LENGTH_LONG).show();
            connectToPlayBilling();
            return;
        }

        // If an id is in both maps, the inapp details win.
        SkuDetails skuDetail = inappSkusMap.get(sku);
        if (skuDetail == null) {
            skuDetail = subSkusMap.get(sku);
        }
        billingManager.initiatePurchaseFlow(skuDetail);
    }

    /**
     * Consume a purchase. Subscriptions are acknowledged instead of consumed;
     * consumable items report the consume result to the callback.
     *
     * @param pur Purchase to consume
     * @param callBack Result-callback
     */
    public void consumePurchase(final Purchase pur, final ResultCallBack callBack) {
        // The check uses subsList, not subSkusMap. A subscription is only acknowledged, never
        // consumed, and produces no callback whether or not it was already acknowledged.
        if (subsList.contains(pur.getSku())) {
            if (!pur.isAcknowledged()) {
                billingManager.acknowledgeNonConsumablePurchasesAsync(pur);
            }
        }else {
            // callBack is dereferenced without a check, so every caller must pass a non-null one;
            // it receives the consume success flag and the purchase's id.
            billingManager.handleConsumablePurchasesAsync(pur, "lsp", new BillingManager.ConsumeResult() {
                @Override
                public void callback(boolean isSuccess) {
                    callBack.purchaseResult(isSuccess, pur.getSku());
                }
            });
        }
    }

    /**
     * Both arguments are JSON arrays of ids, e.g. ["gem_10","gem_50"] and ["vip"]. If the second
     * fails to parse, ids from the first stay added, the error is logged and no detail query
     * starts.
     */
    public void queryInventoryByJS(String json_sku_list, String json_sub_list, ResultCallBack cb) {
        if (instance.repairCallBack == null) {
            instance.repairCallBack = cb;
        }

        try {
            JSONArray json = new JSONArray(json_sku_list);
            for (int i=0;i<json.length();i++) {
                if (!skusList.contains(json.getString(i))) {
                    skusList.add(json.getString(i));
                }
            }

            json = new JSONArray(json_sub_list);
            for (int i=0;i<json.length();i++) {
                if (!subsList.contains(json.getString(i))) {
                    subsList.add(json.getString(i));
                }
            }
            setupHelperByJS();
        } catch (JSONException e) {
            complain("Error queryInventoryByJS. json error: " + json_sku_list);
        }
    }

    // 异步获取商品信息
    private void setupHelperByJS() {
        // Only the inapp query's completion starts the purchase repair, so with an empty inapp
        // list no repair query starts from here.
        if (skusList.size() > 0) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skusList).setType(BillingClient.SkuType.INAPP);

            billingManager.querySkuDetailsAsync(inappSkusMap, params, new Runnable() {
                @Override
                public void run() {
                    // callback. Cocos side can get sku price
                    skuPriceCallback();

                    instance.repairPurchase(instance.repairCallBack);
                }
            });
        }

        if (subsList.size() > 0) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(subsList).setType(BillingClient.SkuType.SUBS);

            billingManager.querySkuDetailsAsync(subSkusMap, params, new Runnable() {
                @Override
                public void run() {
                    // callback. Cocos side can get sku price
                    skuPriceCallback();
                }
            });
        }
    }

    /**
     * Once repairCallBack is set, cb is ignored and only the purchase query is issued.
     */
    private void repairPurchase(ResultCallBack cb) {
        if (instance.repairCallBack == null) {
            instance.repairCallBack = cb;
        }

        billingManager.queryPurchasesAsync();
    }

    /**
     * For inapp ["gem_10"] and subs ["vip"] the result is {gem_10: '<price>' ,vip: '<price>' ,}
     * with getPrice's formatted strings. Ids lacking details are skipped, and nothing is sent
     * while both maps are empty.
     */
    public void skuPriceCallback() {
        if (inappSkusMap.isEmpty() && subSkusMap.isEmpty()) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("{");

        String sku;
        SkuDetails skuDetail;
        for (int i=0;i<skusList.size();i++) {
            sku = skusList.get(i);
            skuDetail = inappSkusMap.get(sku);
            if (skuDetail != null) {
                sb.append(sku);
                sb.append(": '");
                sb.append(skuDetail.getPrice());
                sb.append("' ,");
            }
        }

        for (int i=0;i<subsList.size();i++) {
            sku = subsList.get(i);
            skuDetail = subSkusMap.get(sku);
            if (skuDetail != null) {
                sb.append(sku);
                sb.append(": '");
                sb.append(skuDetail.getPrice());
                sb.append("' ,");
            }
        }

        sb.append("}");
        Log.d(TAG, "PriceCallback : " + sb.toString());

        Sdk.getInstance().getPriceCallback(sb.toString());
    }

    void complain(String message) {
        Log.e(TAG, "**** Inapp Error: " + message);
    }

    /**
     * Needs the Activity from init and, as with any Android dialog, a call on the UI thread.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    /**
     * Requires init to have run, since billingManager is created there.
     */
    public void onDestroy() {
        billingManager.destroy();
    }

    private InitCallback initCallback;
    public interface InitCallback {
        void result(boolean success);
    }

    public interface ResultCallBack {
        void purchaseResult(boolean success, String product);
    }
}
