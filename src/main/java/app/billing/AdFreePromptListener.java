/*
 * Handles three dialog events in one Function1, chosen by option: 0 is the positive button, 1 the
 * negative button and 2 the dismissal. The fields are typed Object and cast inside invoke: decided
 * to Ref.BooleanRef, activity to Activity and context to String. Options 0 and 1 set the shared
 * decided flag and log accepted or rejected events. Option 2 logs a dismissal only while that flag
 * is still false. The accept path asks BillingManager.queryPurchased("ad_free") and, only when the
 * answer is false, looks up cached SkuDetails for "ad_free" and launches the purchase flow on
 * BillingManager.billingClient.
 */
package app.billing;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.ConfigRepo;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import timber.log.Timber;

public final class AdFreePromptListener extends Lambda implements Function1 {
    /**
     * Expected to be 0, 1 or 2; any other value reaches the default branch, where throw null
     * raises a NullPointerException.
     */
    public final int option;
    public final Object decided;
    public final Object activity;
    public final Object context;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object owner = this.activity;
        switch (option) {
            case 0:
                // The dialog argument is only null-checked; all the work uses the captured fields.
                Intrinsics.checkNotNullParameter((MaterialDialog) obj, "it");
                ((Ref.BooleanRef) decided).element = true;
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance((Activity) owner);
                Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "FirebaseAnalytics.getInstance(activity)");
                ConfigRepo.logEvent(firebaseAnalytics, ((String) context) + "_adfree_prompt_accepted");
                BillingManager billingManager = BillingManager.INSTANCE;
                Activity activity = (Activity) owner;
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter("ad_free", "sku");
                // Gives three outcomes: null means the state could not be determined and is only
                // logged, false continues to the purchase, and true logs that the item is already
                // owned.
                Boolean purchased = BillingManager.queryPurchased("ad_free");
                if (purchased == null) {
                    Object[] args = new Object[0];
                    Timber.d("Failed to check if SKU ad_free already purchased", args);
                } else if (!purchased.booleanValue()) {
                    // This is a linear search for the first cached details entry whose SKU equals
                    // "ad_free". If there is no match, next is null and nothing is launched or
                    // logged.
                    Iterator<? extends SkuDetails> it = BillingManager.skuDetailsList.iterator();
                    Object next;
                    while (true) {
                        if (it.hasNext()) {
                            next = it.next();
                            if (Intrinsics.areEqual(((SkuDetails) next).getSku(), "ad_free")) {
                                break;
                            }
                        } else {
                            next = null;
                            break;
                        }
                    }
                    SkuDetails details = (SkuDetails) next;
                    if (details != null) {
                        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                        Intrinsics.checkNotNullExpressionValue(params, "BillingFlowParams.newBui\u2026tem)\n            .build()");
                        // billingClient is a static that must be assigned before this runs; if it
                        // is null, an UninitializedPropertyAccessException is thrown instead of
                        // launching.
                        BillingClient client = BillingManager.billingClient;
                        if (client == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                            throw null;
                        }
                        // Launches the purchase flow; its outcome reaches the purchases listener
                        BillingResult result = client.launchBillingFlow(activity, params);
                        Intrinsics.checkNotNullExpressionValue(result, "billingClient.launchBill\u2026low(activity, flowParams)");
                        // Code 0 is the billing library's OK; any other code is only logged, with
                        // no retry and no analytics event.
                        if (result.getResponseCode() != 0) {
                            Object[] args = new Object[0];
                            Timber.d("Failed to launch purchase flow", args);
                        }
                    }
                } else {
                    Object[] args = new Object[0];
                    Timber.d("SKU ad_free already purchased", args);
                }
                // Every branch returns Unit, because Kotlin callers expect the Function1 to return
                // that value.
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter((MaterialDialog) obj, "it");
                ((Ref.BooleanRef) decided).element = true;
                FirebaseAnalytics firebaseAnalytics3 = FirebaseAnalytics.getInstance((Activity) owner);
                Intrinsics.checkNotNullExpressionValue(firebaseAnalytics3, "FirebaseAnalytics.getInstance(activity)");
                ConfigRepo.logEvent(firebaseAnalytics3, ((String) context) + "_adfree_prompt_rejected");
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter((MaterialDialog) obj, "it");
                // When a button was pressed first, decided is already true, so a dismissal that
                // follows the click produces no extra event.
                if (!((Ref.BooleanRef) decided).element) {
                    FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance((Activity) owner);
                    Intrinsics.checkNotNullExpressionValue(firebaseAnalytics2, "FirebaseAnalytics.getInstance(activity)");
                    ConfigRepo.logEvent(firebaseAnalytics2, ((String) context) + "_adfree_prompt_dismissed");
                }
                return unit;
            default:
                throw null;
        }
    }

    /**
     * super(1) gives the Kotlin Lambda an arity of one, which matches Function1.
     */
    public AdFreePromptListener(int option, Object decided, Object activity, Object context) {
        super(1);
        this.option = option;
        this.decided = decided;
        this.activity = activity;
        this.context = context;
    }
}
