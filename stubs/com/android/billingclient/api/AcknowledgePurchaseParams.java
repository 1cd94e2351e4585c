// Stand-in for Google Play Billing's acknowledge request.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    String purchaseToken;
    public static Builder newBuilder() { return new Builder(); }
    public static class Builder extends AcknowledgePurchaseParams {
        public Builder setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; return this; }
        /**
         * Returns the builder itself without checking; the library's build throws when no purchase
         * token is set.
         */
        public AcknowledgePurchaseParams build() { return this; }
    }
}
