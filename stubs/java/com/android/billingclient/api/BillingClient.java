/*
 * Stand-in for Google Play Billing's BillingClient: no Play Store is reached.
 * The store's catalogue is products.properties (id=formatted price) in the folder named by the
 * system property play.store. Every purchase answers unpaid (USER_CANCELED) unless a test has
 * called setStorePays(true). What is owned is the store's, shared by every client; an owned
 * product not yet consumed answers ITEM_ALREADY_OWNED. Answers come on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class BillingClient {
    private static final Map<String, Purchase> owned = Collections.synchronizedMap(new LinkedHashMap<>());
    private static boolean storePays = false;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: whether a purchase is paid. */
    public static void setStorePays(boolean pays) {
        storePays = pays;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The context is ignored, and build accepts a null context or a missing listener, where
         * Play Billing's build throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static Properties catalogue() {
        Properties products = new Properties();
        String store = System.getProperty("play.store");
        if (store != null) {
            try (InputStream in = new FileInputStream(store + "/products.properties")) {
                products.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return products;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always answers OK on the next main-looper turn and never drops the connection, where the
        // real client can fail or disconnect.
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        Properties products = catalogue();
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            String price = products.getProperty(product.productId);
            if (price != null && ProductType.INAPP.equals(product.productType))
                details.add(new ProductDetails(product.productId, price));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = ProductType.INAPP.equals(params.productType)
                ? new ArrayList<>(owned.values()) : new ArrayList<>();
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    /**
     * Shows no purchase screen and always returns OK at once; the outcome comes later through the
     * listener, decided only by storePays and what is owned.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        mainHandler.post(() -> {
            if (!storePays) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else if (owned.containsKey(productId)) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
            } else {
                Purchase purchase = new Purchase(productId, UUID.randomUUID().toString());
                owned.put(productId, purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    private static Purchase ownedWithToken(String purchaseToken) {
        synchronized (owned) {
            for (Purchase purchase : owned.values())
                if (purchase.getPurchaseToken().equals(purchaseToken))
                    return purchase;
        }
        return null;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = ownedWithToken(params.purchaseToken);
        if (purchase != null)
            owned.remove(purchase.getProducts().get(0));
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = ownedWithToken(params.purchaseToken);
        // Marks this very Purchase acknowledged, so copies already handed out change too; Play
        // Billing's Purchase keeps the state it was parsed with.
        if (purchase != null)
            purchase.acknowledged = true;
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }
}
