/*
 * Receives the connection callbacks for the connection that BillingManager.connect starts. On a
 * successful setup it logs and launches a GlobalScope coroutine that runs querySkuDetails. Any
 * other setup result is only logged with its debug message. When the service disconnects, it calls
 * connect again, which registers a fresh listener.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import timber.log.Timber;

public final class BillingConnectionListener implements BillingClientStateListener {
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Response code 0 is OK in the billing library.
        if (billingResult.getResponseCode() == 0) {
            BillingManager billingManager = BillingManager.INSTANCE;
            Object[] args = new Object[0];
            Timber.d("Connected to billing service", args);
            // The coroutine runs asynchronously, so this callback returns without waiting for the
            // details query.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SkuDetailsCoroutineKt.querySkuDetails(continuation));
            return;
        }
        // A failed setup is not retried here; only a disconnect triggers a reconnect.
        String message = new StringBuilder("Failed to connect to billing service: ").append(billingResult.getDebugMessage()).toString();
        Object[] args2 = new Object[0];
        Timber.d(message, args2);
    }

    @Override
    public void onBillingServiceDisconnected() {
        Object[] args = new Object[0];
        Timber.d("Disconnected from billing service - reconnecting", args);
        // The reconnect is immediate.
        BillingManager.INSTANCE.connect();
    }
}
