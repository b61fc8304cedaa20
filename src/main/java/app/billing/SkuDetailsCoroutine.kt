/*
 * Fetches in-app SKU details for every Product and refreshes the stored purchase flags.
 * querySkuDetails starts the request from the IO dispatcher and returns without waiting.
 * SkuDetailsListener gets the response later and stores the details in BillingManager. It then
 * loads the in-app purchases and saves each product's purchased state into BillingManager.prefs.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

private object SkuDetailsListener : SkuDetailsResponseListener {
	override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetails: List<SkuDetails>?) {
		// Only response code 0 with a non-null list is handled. Any other response is just logged
		// with its debug message.
		if (billingResult.responseCode == 0 && skuDetails !== null) {
			Timber.d("Got SKU details")

			BillingManager.skuDetailsList = skuDetails

			// Query the in-app purchases
			val purchasesResult = BillingManager.billingClient.queryPurchases(BillingClient.SkuType.INAPP)
			// A null purchases list becomes an empty list, so queryPurchased always reads a list.
			BillingManager.purchaseList = purchasesResult.purchasesList ?: emptyList()

			for (productType in Product.values().map { it.sku }) {
				// A null from queryPurchased leaves the stored flag unchanged. Only a true or
				// false result is written, under the product's sku as the key.
				when (val isPurchased = BillingManager.queryPurchased(productType)) {
					null -> {}
					else -> {
						Timber.d("Updating purchase state for $productType to $isPurchased")
						BillingManager.prefs.edit().putBoolean(productType, isPurchased).apply()
					}
				}
			}
		} else {
			Timber.d("Failed to get SKU items: ${billingResult.debugMessage}")
		}
	}
}

suspend fun querySkuDetails() {
	Timber.d("Getting SKU details")

	val skuList = Product.values().map { it.sku }
	val params = SkuDetailsParams.newBuilder()
		.apply {
			setType(BillingClient.SkuType.INAPP)
			setSkusList(ArrayList(skuList))
		}

	// The call only starts the request, so BillingManager fields may still hold old values when
	// this function returns.
	withContext(Dispatchers.IO) {
		// Request the SKU details; the result is delivered to SkuDetailsListener
		BillingManager.billingClient.querySkuDetailsAsync(params.build(), SkuDetailsListener)
	}
}
