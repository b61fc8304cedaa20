/*
 * Drives the app under Robolectric through its ad-free paths: the prompt on the main screen, the
 * purchase flow a tapped prompt launches, a purchase completed through BillingClient's test hook,
 * and the stored flag rebuilt when billing reconnects. Most tests first wait for the refresh that
 * the startup connection runs, because BillingManager.prefs only gains the "ad_free" key once that
 * refresh ends. Tests share state through statics on BillingManager (prefs, billingClient,
 * skuDetailsList), the session preferences written before a screen opens, and the analytics events
 * read back through AppHost's events(). Where flows are recorded, the wrapper goes into
 * BillingManager.billingClient before the main screen opens.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dralatec.crypto.R;
import com.dralatec.stocker.MainActivity;
import com.dralatec.stocker.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.billing.AdFreePrompt;
import app.billing.BillingManager;

/** J10: the ad-free prompt, the purchase flow, a completed purchase and the flags refreshed on connect. */
public class BillingTest extends AppHost {

    @Test
    public void secondSessionMainScreenPromptLaunchesAdFreeFlow() {
        // Waits for the startup refresh to store "ad_free" first, so the prompt sees a settled
        // not-purchased state rather than racing the refresh.
        awaitBillingRefresh();
        // A count of 2 is enough for the main-screen prompt, while the next test shows a count of
        // 1 gives no dialog.
        startSession(2);
        // The wrapper is installed before the main screen opens, so the launch made by the
        // prompt's positive button lands in flows.launched.
        FlowRecorder flows = recordFlows();
        openMain();

        MaterialDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        button(dialog, WhichButton.POSITIVE).performClick();
        settle();
        // Exactly one flow is launched, for the "ad_free" SKU, and the dialog closes once it is
        // accepted.
        assertEquals(Collections.singletonList("ad_free"), flows.launched);
        assertFalse(dialog.isShowing());
        // Only prompt events are compared, so other analytics cannot disturb the order check:
        // shown first, then accepted.
        assertEquals(Arrays.asList("main_adfree_prompt_shown", "main_adfree_prompt_accepted"), promptEvents());
        // The stand-in completes nothing by itself.
        assertEquals(Boolean.FALSE, BillingManager.queryPurchased("ad_free"));
        // No purchase was completed, so no purchase event may appear.
        assertFalse(events().contains("item_purchased"));
    }

    @Test
    public void mainScreenPromptOnlyFromSecondSessionAndNotWhenAdFree() {
        awaitBillingRefresh();
        // With one session the main screen shows no dialog at all.
        startSession(1);
        openMain();
        assertNull(ShadowDialog.getLatestDialog());

        // The stored flag is written asynchronously after the hook completes the purchase, hence
        // the poll before the next session starts.
        BillingClient.completePurchaseForTest("ad_free");
        waitFor(() -> BillingManager.prefs.getBoolean("ad_free", false));
        startSession(2);
        // Launched directly rather than through the splash; the check is only that no dialog
        // appears once the flag is true.
        launch(MainActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        // The "shown" marker in the "prompts" file stays unset, so an ad-free user is screened out
        // before the prompt is marked as shown.
        assertFalse(prompts().getBoolean("adfree_prompt_shown", false));
    }

    @Test
    public void promptShowsOnceUnlessForcedAndLogsEachAnswerOnce() {
        // A bare activity is enough as host; the first argument of show becomes the event prefix,
        // so "main" yields "main_adfree_prompt_shown".
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // show returns true only when it actually displayed a dialog.
        assertTrue(AdFreePrompt.show("main", activity, false));
        MaterialDialog first = latestDialog();
        button(first, WhichButton.NEGATIVE).performClick();
        settle();
        assertFalse(first.isShowing());
        assertEquals(Arrays.asList("main_adfree_prompt_shown", "main_adfree_prompt_rejected"), promptEvents());

        // Shown once: a later unforced call shows nothing.
        assertFalse(AdFreePrompt.show("main", activity, false));
        // assertSame proves that no new dialog was created, not merely that some dialog exists.
        assertSame(first, ShadowDialog.getLatestDialog());

        // Forced (Settings' Remove ads) it shows again; a dismissal is logged once.
        FirebaseAnalytics.clearEvents();
        // Events were cleared just before, so only the settings-prefixed pair is expected; passing
        // true skips the once-only check that blocked the previous call.
        assertTrue(AdFreePrompt.show("settings", activity, true));
        MaterialDialog second = latestDialog();
        // cancel() takes the dismissal path rather than a button, and the dismissal is logged only
        // once.
        second.cancel();
        settle();
        assertEquals(Arrays.asList("settings_adfree_prompt_shown", "settings_adfree_prompt_dismissed"), promptEvents());
    }

    @Test
    public void completedPurchaseIsStoredAcknowledgedAndHidesRemoveAds() {
        awaitBillingRefresh();
        MainActivity main = openMain();
        // Before any purchase the settings screen still offers ad removal.
        assertEquals(View.VISIBLE, removeAds(main).getVisibility());
        // A cancelled flow is logged and stores nothing.
        BillingManager.INSTANCE.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        // A USER_CANCELED result with a null purchase list logs the cancel event and leaves the
        // flag false.
        assertTrue(events().contains("item_purchase_canceled"));
        assertEquals(Boolean.FALSE, BillingManager.queryPurchased("ad_free"));

        // completePurchaseForTest returns the Purchase it delivered, and acknowledgement arrives
        // asynchronously, so the test polls isAcknowledged before checking what was stored.
        Purchase purchase = BillingClient.completePurchaseForTest("ad_free");
        waitFor(purchase::isAcknowledged);
        assertTrue(BillingManager.prefs.getBoolean("ad_free", false));
        assertEquals(Boolean.TRUE, BillingManager.queryPurchased("ad_free"));
        assertTrue(events().contains("item_purchased"));

        // A fresh MainActivity is built so that its settings screen reads the flag that is now
        // stored.
        MainActivity next = launch(MainActivity.class, new Intent()).get();
        assertEquals(View.GONE, removeAds(next).getVisibility());
    }

    @Test
    public void connectRefreshesStoredFlagFromSkuDetailsAndPurchases() {
        awaitBillingRefresh();
        // The default of true makes this check fail if the key were absent, so the refresh must
        // have stored an explicit false.
        assertFalse(BillingManager.prefs.getBoolean("ad_free", true));
        // The same refresh fills skuDetailsList, and its first entry is the ad_free SKU.
        assertEquals("ad_free", BillingManager.skuDetailsList.get(0).getSku());
        Purchase purchase = BillingClient.completePurchaseForTest("ad_free");
        waitFor(purchase::isAcknowledged);

        // The stored flags are lost (app data cleared): the next connection restores them.
        BillingManager.prefs.edit().clear().commit();
        // clear() removed the key, so awaitBillingRefresh can only return once the reconnection's
        // refresh has written it again, this time as true from the acknowledged purchase.
        BillingManager.INSTANCE.connect();
        awaitBillingRefresh();
        assertTrue(BillingManager.prefs.getBoolean("ad_free", false));
    }

    /** The refresh App.onCreate's connection starts writes the stored flag when it is done. */
    private static void awaitBillingRefresh() {
        // Completion is detected by the key's presence and not its value, so a refresh that stores
        // false still ends the wait; if the key is already present, the wait returns at once.
        waitFor(() -> BillingManager.prefs.contains("ad_free"));
    }

    /** The app's session count as SessionManager keeps it, the current session just started. */
    private static void startSession(int count) {
        // Mode 0 is MODE_PRIVATE; a start time of now makes the current session count as just
        // begun, and apply() updates the in-memory values at once, so screens opened next read
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("sessions", 0).edit()
                .putInt("PREF_SESSIONS_COUNT", count)
                .putLong("PREF_SESSION_START_TIME", System.currentTimeMillis())
                .apply();
    }

    /** The launcher's way to the main screen: the splash loads the config, then opens it. */
    private static MainActivity openMain() {
        // Starts the splash as the launcher does, waits until it queues its next activity, then
        // builds that activity from the queued intent; peek leaves the intent in the queue so that
        // get can take it.
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        return launch(MainActivity.class, Shadows.shadowOf(splash).getNextStartedActivity()).get();
    }

    private static SharedPreferences prompts() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prompts", 0);
    }

    private static MaterialDialog latestDialog() {
        // The cast fails if the latest dialog is not a MaterialDialog, and the method returns null
        // when no dialog has been shown.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static View button(MaterialDialog dialog, WhichButton which) {
        return DialogActionExtKt.getActionButton(dialog, which);
    }

    private static List<String> promptEvents() {
        // Filtering keeps the recorded order, which the callers compare against.
        List<String> out = new ArrayList<>();
        for (String name : events()) {
            if (name.contains("adfree_prompt")) {
                out.add(name);
            }
        }
        return out;
    }

    /**
     * Selects the settings tab and settles so that its fragment is attached, then looks up the
     * remove-ads view, so callers read visibility from a built screen.
     */
    private static View removeAds(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.settings);
        settle();
        return main.findViewById(R.id.remove_ads);
    }

    private static BillingResult result(int code) {
        // Only the response code is set, which is all onPurchasesUpdated is given here.
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static FlowRecorder recordFlows() {
        // Wraps the current client and puts the wrapper in the static field, so later calls
        // through BillingManager.billingClient pass through it; nothing here puts the original
        // back.
        FlowRecorder recorder = new FlowRecorder(BillingManager.billingClient);
        BillingManager.billingClient = recorder;
        return recorder;
    }

    /** The stand-in client, noting the SKUs whose purchase flow is launched. */
    private static final class FlowRecorder extends BillingClient {
        /**
         * Each overridden call is passed on to this client unchanged, and launchBillingFlow
         * records the SKU before passing on.
         */
        final BillingClient client;
        /**
         * SKUs in launch order, with duplicates kept.
         */
        final List<String> launched = new ArrayList<>();

        FlowRecorder(BillingClient client) {
            this.client = client;
        }

        @Override
        public boolean isReady() {
            return client.isReady();
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            client.startConnection(listener);
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            client.querySkuDetailsAsync(params, listener);
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return client.queryPurchases(skuType);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The SKU is recorded before delegating, so a launch is noted whatever result the
            // wrapped client returns.
            launched.add(params.getSkuDetails().getSku());
            return client.launchBillingFlow(activity, params);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            client.acknowledgePurchase(params, listener);
        }
    }
}
