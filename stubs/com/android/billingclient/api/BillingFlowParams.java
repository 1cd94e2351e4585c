// Stand-in for Google Play Billing's purchase flow request.
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails skuDetails;
    public static Builder newBuilder() { return new Builder(); }
    public static class Builder extends BillingFlowParams {
        public Builder setSkuDetails(SkuDetails skuDetails) { this.skuDetails = skuDetails; return this; }
        /**
         * Returns this same builder as the params, while the library's Builder is a separate class
         * whose build makes a new BillingFlowParams.
         */
        public BillingFlowParams build() { return this; }
    }
}
