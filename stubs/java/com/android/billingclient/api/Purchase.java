/* Stand-in for Google Play Billing's Purchase: no Play Store is reached (see BillingClient). */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final String purchaseToken;
    boolean acknowledged = false;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always 1 here, whereas Play Billing reports the quantity actually bought.
     */
    public int getQuantity() {
        return 1;
    }

    /**
     * Always PURCHASED here, whereas Play Billing can also report a pending purchase.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + purchaseToken
                + "\",\"purchaseTime\":0,\"acknowledged\":" + acknowledged + "}";
    }

    // The stand-in store signs nothing
    public String getSignature() {
        return "";
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + getOriginalJson();
    }

    public static class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
