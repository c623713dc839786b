/* Stand-in for Google Play Billing's ConsumeResponseListener: no Play Store is reached (see BillingClient). */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
