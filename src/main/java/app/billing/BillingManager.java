/*
 * Holds billing state in static fields and serves as the PurchasesUpdatedListener for purchase
 * results. connect starts a client connection. onPurchasesUpdated launches one ItemPurchasedTask
 * coroutine per purchase on success, and logs cancellations and failures. queryPurchased answers
 * whether a SKU is owned: stored preferences are checked first, then the cached details and
 * purchases lists. context, billingClient and prefs are not assigned in this class; each must be
 * set before the method that reads it runs, or an UninitializedPropertyAccessException is thrown.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.ConfigRepo;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import timber.log.Timber;

public final class BillingManager implements PurchasesUpdatedListener {
    public static Context context;
    public static BillingClient billingClient;
    public static SharedPreferences prefs;
    /**
     * Starts as an empty list, so lookups made before any data arrives find no match instead of
     * failing on null.
     */
    public static List<? extends Purchase> purchaseList;
    public static List<? extends SkuDetails> skuDetailsList;
    public static final BillingManager INSTANCE = new BillingManager();

    static {
        purchaseList = CollectionsKt.emptyList();
        skuDetailsList = CollectionsKt.emptyList();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        // Code 0 with a null list fails this test and, because 0 is not 1, falls into the generic
        // failure log.
        if (responseCode == 0 && purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                // Each purchase gets its own coroutine, with no ordering between them, and this
                // method does not wait for them.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ItemPurchasedTask(purchase).run(continuation));
            }
            return;
        } else if (responseCode != 1) {
            String message = new StringBuilder("Failed to complete purchase: ").append(billingResult.getDebugMessage()).toString();
            Object[] args = new Object[0];
            Timber.d(message, args);
            return;
        } else {
            Object[] args2 = new Object[0];
            Timber.d("Failed to complete purchase: user cancelled", args2);
            // context is read only on this cancel path, to obtain the analytics instance.
            Context context2 = context;
            if (context2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context2);
            Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "FirebaseAnalytics.getInstance(context)");
            ConfigRepo.logEvent(firebaseAnalytics, "item_purchase_canceled");
        }
    }

    public final void connect() {
        Object[] args = new Object[0];
        Timber.d("Connecting to billing service", args);
        BillingClient client = billingClient;
        if (client != null) {
            BillingClientStateListener listener = new BillingConnectionListener();
            client.startConnection(listener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    /**
     * A stored preference for the SKU wins outright. Otherwise the result is null when the client
     * is not ready or the SKU has no cached details, and a boolean from purchaseList when both
     * checks pass. For example, with no "ad_free" key, a ready client, details present and no
     * matching purchase, the result is false.
     */
    public static Boolean queryPurchased(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        Object[] args = new Object[0];
        Timber.Tree tree = Timber.Forest;
        String message = "Checking item eligibility for " + sku;
        tree.d(message, args);
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // contains separates a missing key from a stored false, so a stored false is returned
        // without asking the billing client.
        if (sharedPreferences.contains(sku)) {
            SharedPreferences sharedPreferences2 = prefs;
            if (sharedPreferences2 != null) {
                boolean purchased = sharedPreferences2.getBoolean(sku, false);
                tree.d("Returning local purchase state = " + purchased);
                return Boolean.valueOf(purchased);
            }
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        } else {
            BillingClient client = billingClient;
            if (client != null) {
                // A client that is not ready yields null rather than false, so callers treat the
                // state as unknown instead of as not purchased.
                if (!client.isReady()) {
                    tree.d("Billing client not ready");
                    return null;
                }
                Iterator<? extends SkuDetails> it = skuDetailsList.iterator();
                Object next;
                while (true) {
                    if (it.hasNext()) {
                        next = it.next();
                        if (Intrinsics.areEqual(((SkuDetails) next).getSku(), sku)) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                SkuDetails skuDetails = (SkuDetails) next;
                // The details must exist even though only purchaseList decides the answer; an SKU
                // absent from the cache gives null.
                if (skuDetails == null) {
                    String failure = "Failed to find details for SKU " + sku;
                    Object[] args2 = new Object[0];
                    Timber.d(failure, args2);
                    return null;
                }
                // The first purchase with a matching SKU decides the answer; any later duplicates
                // are ignored.
                Iterator<? extends Purchase> it2 = purchaseList.iterator();
                Object matched;
                while (true) {
                    if (it2.hasNext()) {
                        Object next2 = it2.next();
                        if (Intrinsics.areEqual(((Purchase) next2).getSku(), sku)) {
                            matched = next2;
                            break;
                        }
                    } else {
                        matched = null;
                        break;
                    }
                }

                Purchase purchase = (Purchase) matched;
                // Only a completed purchase gives true; a pending one gives false.
                return purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
            }
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }
}
