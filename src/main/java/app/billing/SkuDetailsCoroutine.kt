package app.billing

import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import d.c.a.a.d_2
import d.c.a.a.h_2
import d.c.a.a.j_2
import d.c.a.a.k_2
import d.c.a.a.n_2
import d.c.a.a.p
import d.c.a.a.u
import d.c.a.a.w
import d.c.a.a.z
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Handles the SKU details result; on success it also reloads the in-app purchases and caches each
 * product's purchased flag in prefs.
 */
private object SkuDetailsListener : k_2 {
	override fun a(billingResult: h_2, skuDetails: List<SkuDetails>?) {
		if (billingResult.a == 0 && skuDetails !== null) {
			o.a.a.d.a("Got SKU details")

			BillingManager.skuDetailsList = skuDetails

			// Query the in-app purchases, waiting at most 5 seconds
			val client = BillingManager.billingClient as d_2
			val purchasesResult = if (!client.a()) {
				Purchase.a(u.l, null)
			} else if (TextUtils.isEmpty("inapp")) {
				d.f.b.d.g.h.a.b("BillingClient", "Please provide a valid SKU type.")
				Purchase.a(u.f, null)
			} else {
				val future = client.d(n_2(client, "inapp"), 5000L, null)
				try {
					// The request and this wait both allow 5000 ms; a timeout or cancellation maps
					// to u.m, any other exception to u.j.
					future.get(5000L, TimeUnit.MILLISECONDS) as Purchase.a
				} catch (e: TimeoutException) {
					Purchase.a(u.m, null)
				} catch (e: CancellationException) {
					Purchase.a(u.m, null)
				} catch (e: Exception) {
					Purchase.a(u.j, null)
				}
			}
			// A null purchase list is stored as empty so later lookups need no null check.
			BillingManager.purchaseList = purchasesResult.a ?: emptyList()

			for (productType in Product.values().map { it.sku }) {
				when (val isPurchased = BillingManager.queryPurchased(productType)) {
					// A null result leaves the cached flag for that SKU unchanged.
					null -> {}
					else -> {
						o.a.a.d.a("Updating purchase state for $productType to $isPurchased")
						BillingManager.prefs.edit().putBoolean(productType, isPurchased).apply()
					}
				}
			}
		} else {
			o.a.a.d.a("Failed to get SKU items: ${billingResult.b}")
		}
	}
}

/**
 * Asks for details of every Product SKU as in-app items on the IO dispatcher; all outcomes go to
 * SkuDetailsListener.
 */
suspend fun querySkuDetails() {
	o.a.a.d.a("Getting SKU details")

	val skuList = Product.values().map { it.sku }
	val params = j_2()
		.apply {
			a = "inapp"
			b = ArrayList(skuList)
		}

	withContext(Dispatchers.IO) {
		// Request the SKU details; the result is delivered to SkuDetailsListener
		val client = BillingManager.billingClient as d_2
		val listener = SkuDetailsListener
		if (!client.a()) {
			listener.a(u.l, null)
		} else {
			val skuType = params.a
			val skus = params.b
			if (TextUtils.isEmpty(skuType)) {
				d.f.b.d.g.h.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.")
				listener.a(u.f, null)
			} else if (skus != null) {
				val skuEntries = ArrayList<w>()
				for (sku in skus) {
					if (TextUtils.isEmpty(sku)) {
						// One empty SKU throws and aborts the whole request instead of reporting
						// through the listener.
						throw IllegalArgumentException("SKU must be set.")
					}
					skuEntries.add(w(sku))
				}
				// A null return means the query did not start, so the listener gets client.b()
				// with no details.
				if (client.d(p(client, skuType, skuEntries, listener), 30000L, z(listener)) == null) {
					listener.a(client.b(), null)
				}
			} else {
				d.f.b.d.g.h.a.b(
					"BillingClient",
					"Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list."
				)
				listener.a(u.e, null)
			}
		}
	}
}
