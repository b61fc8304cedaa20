/*
 * Robolectric tests that drive the Settings tab of MainActivity by clicking its views and check
 * what each click leaves behind. They read the started intents from Robolectric's queue, the
 * latest dialog, the JobScheduler job with id 0, the ChannelSubscriptions preferences and the
 * event list kept by AppHost. Each test starts from openTab(R.id.settings). The billing test
 * finishes the purchase through the billing stub's completePurchaseForTest, then polls the result
 * with waitFor before checking the row again.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.dralatec.crypto.R;
import com.dralatec.stocker.MainActivity;
import com.dralatec.stocker.WebviewActivity;
import com.dralatec.stocker.notifications.ArticleNotificationJobService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.billing.BillingManager;
import app.notifications.ChannelSubscriptions;

/** J9 settings: the rows' pages and intents, remove ads, the news notifications switch. */
public class SettingsTest extends AppHost {

    @Test
    public void rowsOpenTheConfigPagesMailAndStore() {
        MainActivity activity = openTab(R.id.settings);
        // Each pageOpenedBy call clicks one row and removes the intent that click started from
        // Robolectric's queue of started activities, so every URL is matched to the row that was
        // just clicked.
        assertEquals("https://news.example/about", pageOpenedBy(activity, R.id.about));
        assertEquals("https://news.example/terms", pageOpenedBy(activity, R.id.terms));
        assertEquals("https://news.example/privacy", pageOpenedBy(activity, R.id.privacy));

        activity.findViewById(R.id.contact).performClick();
        // getNextStartedActivity removes the oldest queued intent, so the mail intent has to be
        // read before the store row is clicked.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        activity.findViewById(R.id.rate_us).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store id is the R package com.dralatec.crypto, which differs from the
        // com.dralatec.stocker package of the activities.
        assertEquals("market://details?id=com.dralatec.crypto", store.getDataString());
        assertEquals("Version 1.9.1 (109001)", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        // containsAll ignores order and extra events, so the check passes when each of the five
        // click events was logged at least once.
        assertTrue(events().containsAll(Arrays.asList("about_clicked", "terms_clicked", "privacy_clicked", "contact_clicked", "rate_us_clicked")));
    }

    @Test
    public void removeAdsOffersThePurchaseUntilItIsBought() {
        MainActivity activity = openTab(R.id.settings);
        View removeAds = activity.findViewById(R.id.remove_ads);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        removeAds.performClick();
        settle();
        // This only proves that some dialog was created after the click.
        assertNotNull(ShadowDialog.getLatestDialog());

        // The stub applies this to the last BillingClient built and calls its listener on the test
        // thread. queryPurchased is then polled, and Boolean.TRUE.equals counts a null answer as
        // not bought yet.
        BillingClient.completePurchaseForTest("ad_free");
        waitFor(() -> Boolean.TRUE.equals(BillingManager.queryPurchased("ad_free")));
        // The tab is opened again, so the row's visibility comes from a new opening after the
        // purchase rather than from the view checked above.
        assertEquals(View.GONE, openTab(R.id.settings).findViewById(R.id.remove_ads).getVisibility());
    }

    @Test
    public void notificationsSwitchCancelsAndSchedulesTheNewsJob() {
        MainActivity activity = openTab(R.id.settings);
        CompoundButton toggle = activity.findViewById(R.id.notifications_enabled);
        assertTrue(toggle.isChecked());
        // The switch starts on and the news job with id 0 is already pending.
        assertNotNull(newsJob());

        toggle.performClick();
        // After one click job 0 must be gone and PREFS_ENABLED stored as false. The default of
        // true in getBoolean makes a missing key fail the check.
        assertNull(newsJob());
        assertFalse(ChannelSubscriptions.tickersPref.getBoolean("PREFS_ENABLED", true));
        assertTrue(events().contains("news_notifications_disabled"));
        // Off stays off on the next visit
        assertFalse(((CompoundButton) openTab(R.id.settings).findViewById(R.id.notifications_enabled)).isChecked());

        // This second click is on the toggle from the first opening and turns notifications back
        // on.
        toggle.performClick();
        JobInfo job = newsJob();
        assertEquals(ArticleNotificationJobService.class.getName(), job.getService().getClassName());
        // Four hours is 4 × 3,600,000 = 14,400,000 ms between runs.
        assertEquals(TimeUnit.HOURS.toMillis(4), job.getIntervalMillis());
        assertTrue(events().contains("news_notifications_enabled"));
    }

    /**
     * JobScheduler.getPendingJob returns null when no job with that id is scheduled, so null here
     * means job 0 was cancelled.
     */
    private static JobInfo newsJob() {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.getPendingJob(0);
    }

    private static String pageOpenedBy(MainActivity activity, int row) {
        activity.findViewById(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The page must open in WebviewActivity; only then is the URL read from the "url" extra.
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }
}
