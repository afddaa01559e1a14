//Stand-in for Google Play Billing (not served here): only the members that crClass calls
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    String token;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Returns itself without checking that a token was set; the library's separate builder throws
     * when the token is missing.
     */
    public AcknowledgePurchaseParams build() {
        return this;
    }
}
