/*
 * Processes one Play Billing purchase: pending ones stop early, others log an analytics event,
 * mark the SKU true in BillingManager.prefs and, unless already acknowledged, are acknowledged on
 * the IO dispatcher.
 */
package app.billing

import android.os.Bundle
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ItemPurchasedTask(private val purchase: Purchase) {
    suspend fun run() {
        // Pending purchases return before any side effect, so nothing is logged to analytics or
        // written to prefs for them.
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            Timber.i("Item ${purchase.sku} purchase pending")
            return
        }

        Timber.i("Item ${purchase.sku} purchased!")

        //track item purchases
        FirebaseAnalytics.getInstance(BillingManager.context).logEvent("item_purchased", Bundle().apply { putString(FirebaseAnalytics.Param.ITEM_NAME, purchase.sku) })

        //update our local saved preferences around item purchased
        BillingManager.prefs.edit().putBoolean(purchase.sku, true).apply()

        // The preference flag is written before acknowledgement, so it stays true even if the
        // acknowledge call below fails.
        if (purchase.isAcknowledged) return

        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
        // acknowledgePurchase is the billing-ktx suspend extension; a non-OK response code is
        // neither logged nor retried in this method.
        val result = withContext(Dispatchers.IO) {
            BillingManager.billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
        }
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.d("Item ${purchase.sku} purchase acknowledged")
        }
    }
}
