// Stand-in for Google Play Billing's consume request.
package com.android.billingclient.api;

public class ConsumeParams {
    String purchaseToken;
    public static Builder newBuilder() { return new Builder(); }
    public static class Builder extends ConsumeParams {
        public Builder setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; return this; }
        /**
         * Returns the builder itself without checking; the library's build throws when no purchase
         * token is set.
         */
        public ConsumeParams build() { return this; }
    }
}
