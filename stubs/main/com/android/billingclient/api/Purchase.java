//Stand-in for Google Play Billing (not served here): only the members that crClass calls
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public static class PurchasesResult {

        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        /**
         * Always OK, while the library's query can report an error code.
         */
        public int getResponseCode() {
            return BillingClient.BillingResponseCode.OK;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private static int lastToken;

    private final String sku;
    private final String token = "token" + ++lastToken;
    boolean acknowledged;

    //A new purchase of that SKU, with its own token
    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Always PURCHASED, while the library can also report a pending purchase.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return token;
    }
}
