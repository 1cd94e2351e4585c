/*
 * Drives purchases through Sdk against the store GameCase fills (coins and gems in-app, vip a
 * subscription). It checks the callbacks sent to the scripts, what the store still owns, and the
 * toast shown. Prices arrive only after the looper runs, and a purchase needs them queried first.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class BillingTest extends GameCase {
    static final String PAID = "cc.sdk.purchaseCallback(true, \"coins\")";
    /**
     * A failed purchase reports false with an empty sku.
     */
    static final String FAILED = "cc.sdk.purchaseCallback(false, \"\")";

    private void queryPrices() {
        Sdk.queryInventoryByJS("[\"coins\",\"gems\"]", "[\"vip\"]");
        runLooper();
    }

    @Test
    public void pricesReachTheScripts() {
        queryPrices();
        // The expected text keeps the bridge's exact form, each price followed by a space and a
        // comma, including the last.
        assertEquals("cc.sdk.getPriceCallback({coins: '$0.99' ,gems: '$1.99' ,vip: '$4.99' ,})", lastScript());
    }

    @Test
    public void malformedSkusAreComplainedOf() {
        Sdk.queryInventoryByJS("not json", "[]");
        runLooper();
        assertTrue(scripts().isEmpty());
        // Malformed sku JSON sends nothing to the scripts and is only logged under InappUtil.TAG.
        assertTrue(logs(InappUtil.TAG).contains("**** Inapp Error: Error queryInventoryByJS. json error: not json"));
    }

    @Test
    public void paidPurchaseIsConsumed() {
        queryPrices();
        BillingClient.pay = true;
        Sdk.purchase("coins");
        runLooper();
        assertEquals(PAID, lastScript());
        // A bought consumable is consumed at once, so the store ends up owning nothing.
        assertTrue(BillingClient.owned.isEmpty());
    }

    @Test
    public void unpaidOrUnknownPurchaseFails() {
        // Before prices are known, a purchase only toasts; afterwards, with pay left false, the
        // store cancels and the scripts get FAILED.
        Sdk.purchase("unknown");
        assertEquals("Inapp not ready, please try again later", ShadowToast.getTextOfLatestToast());
        queryPrices();
        Sdk.purchase("coins");
        runLooper();
        assertEquals(FAILED, lastScript());
    }

    @Test
    public void ownedPurchaseIsRepaired() {
        // A coins purchase owned before the activity starts is found once billing connects,
        // reported as PAID and consumed.
        BillingClient.buy("coins");
        queryPrices();
        assertTrue(scripts().contains(PAID));
        assertTrue(BillingClient.owned.isEmpty());

        BillingClient.buy("coins");
        int before = scripts().size();
        Sdk.purchase("coins");
        runLooper();
        // Buying coins while it is still owned is refused as already owned, giving FAILED, and the
        // repair of the owned purchase then gives PAID.
        assertEquals(Arrays.asList(FAILED, PAID), scripts().subList(before, scripts().size()));
        assertTrue(BillingClient.owned.isEmpty());
    }

    @Test
    public void subscriptionIsAcknowledged() {
        queryPrices();
        BillingClient.pay = true;
        Sdk.purchase("vip");
        runLooper();
        assertEquals(1, BillingClient.owned.size());
        // A subscription is acknowledged rather than consumed, so it stays owned.
        assertTrue(BillingClient.owned.get(0).isAcknowledged());
    }

    @Test
    public void destroyEndsTheConnection() {
        queryPrices();
        BillingClient.pay = true;
        // Destroying the activity ends the billing connection, so the purchase fails and nothing
        // is bought.
        controller.pause().stop().destroy();
        Sdk.purchase("coins");
        runLooper();
        assertEquals(FAILED, lastScript());
        assertTrue(BillingClient.owned.isEmpty());
    }
}
