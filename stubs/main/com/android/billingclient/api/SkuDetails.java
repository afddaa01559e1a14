//Stand-in for Google Play Billing (not served here): only the members that crClass calls
package com.android.billingclient.api;

public class SkuDetails {

    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
