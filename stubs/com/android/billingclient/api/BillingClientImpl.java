// Stand-in for Play Billing's client implementation: an account that has bought nothing. Every SKU
// asked about exists; a billing flow is "shown" but never completes by itself (only
// BillingClient.completePurchaseForTest creates purchases). Listeners are called synchronously.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BillingClientImpl extends BillingClient {
    private final PurchasesUpdatedListener purchasesListener;
    private final List<Purchase> purchases = new ArrayList<>();
    private final Map<String, String> skuTypes = new HashMap<>();
    private boolean ready;
    private int purchaseCount;

    BillingClientImpl(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // The connection is up at once and never lost in this stub: onBillingServiceDisconnected
        // is never called, and ready stays true, while the Play Billing service can disconnect.
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(disconnected(), Collections.emptyList());
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            skuTypes.put(sku, params.getSkuType());
            details.add(new SkuDetails(sku, params.getSkuType()));
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(Collections.emptyList());
        }
        List<Purchase> matching = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (skuType.equals(typeOf(purchase.getSku()))) {
                matching.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(matching);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        SkuDetails details = params.getSkuDetails();
        skuTypes.put(details.getSku(), details.getType());
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledge();
                listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
                return;
            }
        }
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token"));
    }

    Purchase completePurchase(String sku) {
        // Tokens are made up in this stub and unique per client: the second ad_free purchase gets
        // "purchase-token-ad_free-2".
        purchaseCount++;
        Purchase purchase = new Purchase(sku, "purchase-token-" + sku + "-" + purchaseCount, Purchase.PurchaseState.PURCHASED);
        purchases.add(purchase);
        if (purchasesListener != null) {
            List<Purchase> updated = new ArrayList<>();
            updated.add(purchase);
            purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), updated);
        }
        return purchase;
    }

    private String typeOf(String sku) {
        String type = skuTypes.get(sku);
        return type == null ? SkuType.INAPP : type;
    }
}
