// Stand-in for Play Billing's BillingClient (billing 3.x shape): the client built here acts as the
// Play Store would for an account that has bought nothing (see BillingClientImpl).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public abstract class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            BillingClientImpl client = new BillingClientImpl(listener);
            lastBuilt = client;
            return client;
        }
    }

    private static BillingClientImpl lastBuilt;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    /**
     * TEST ONLY: plays the user completing a purchase of sku in the Play Store. The last built client
     * then holds a new PURCHASED, unacknowledged purchase and tells its PurchasesUpdatedListener
     * (OK, [purchase]) on the calling thread. Returns the purchase.
     */
    public static Purchase completePurchaseForTest(String sku) {
        if (lastBuilt == null) {
            throw new IllegalStateException("no BillingClient has been built");
        }
        return lastBuilt.completePurchase(sku);
    }
}
