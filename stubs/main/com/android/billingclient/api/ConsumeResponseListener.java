//Stand-in for Google Play Billing (not served here): only the members that crClass calls
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
