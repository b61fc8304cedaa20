/*
 * Tests the interstitial ads that PolicyAd shows under an AppAdPolicy. An ad is shown only when
 * its group's count reaches a due slot, and the count is shared by every ad in the group and
 * stored so that it carries over to a new process. The ad-free purchase and an unknown billing
 * status both stop the show. Two tests go through the real launch path, splash and then main
 * screen, and the rest build PolicyAd objects directly. Each test first waits for the billing
 * refresh, because without a stored ad-free flag nothing is shown.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.dralatec.stocker.ArticleActivity;
import com.dralatec.stocker.MainActivity;
import com.dralatec.stocker.SplashActivity;
import com.dralatec.stocker.remoteConfig.AdGroupPolicy;
import com.dralatec.stocker.remoteConfig.AdPolicy;
import com.dralatec.stocker.remoteConfig.AppAdPolicy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.ads.AdManager;
import app.ads.PolicyAd;
import app.billing.BillingManager;

/** J11: interstitial ads as the config's policy allows them, and the splash ad's close callback. */
public class AdsTest extends AppHost {

    /**
     * The application context, used to build intents and PolicyAd objects outside any activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void articlesAdShowsEveryThirdArticleOpenedAsTheConfigSays() {
        // Without this wait the ad-free flag may still be missing, and the last test shows that no
        // ad is shown while it is missing.
        awaitBillingRefresh();
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        // The splash starts MainActivity only after its own work, so the test waits for the
        // started intent and then launches that same intent.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        settle();

        // Group "interstitial": frequency 3, skip 1, so the 2nd and 5th opens show it; a link does not count.
        List<Integer> shown = new ArrayList<>();
        for (boolean link : new boolean[] {false, false, false, true, false, false}) {
            // The main screen is paused and then resumed around each article, as it would be when
            // the article opens over it and closes.
            main.pause();
            // The deeplink extra marks an open that came from a link; the fourth pass sets it, so
            // that pass must not count.
            Intent article = new Intent(app, ArticleActivity.class)
                    .putExtra("url", "https://news.example/btc").putExtra("deeplink", link);
            launch(ArticleActivity.class, article).pause().stop().destroy();
            main.resume();
            idle();
            // The count is cumulative. Opens 1, 2, 3, 5 and 6 are counted as 1 to 5, so the ad
            // appears after pass two (count 2) and pass six (count 5), giving 0, 1, 1, 1, 1, 2.
            shown.add(Collections.frequency(events(), "articles_ad_shown"));
        }
        assertEquals(Arrays.asList(0, 1, 1, 1, 1, 2), shown);
        // adEvents keeps every name that contains "_ad_", so this also proves that no suppressed
        // or lost event was logged.
        assertEquals(Arrays.asList("articles_ad_shown", "articles_ad_shown"), adEvents());
    }

    @Test
    public void enabledSplashAdOpensMainScreenOnlyOnceItCloses() throws Exception {
        // Frequency 1 and skip 0 make every count due, so the splash ad is shown on its first
        // chance.
        setConfig("crypto_ad_policy", "{\"groups\":[{\"id\":\"interstitial\",\"enabled\":true,\"frequency\":1,\"skip\":0}],"
                + "\"ads\":[{\"id\":\"splash\",\"group\":\"interstitial\",\"enabled\":true}]}");
        awaitBillingRefresh();
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        // The clock stands still until the config is in and the ad loaded; the main screen is due 1500 ms on.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + 10_000_000_000L;
        // AppHost sets splashAd to a NoOpAd before each test. The loop ends only once the config
        // has replaced it with a PolicyAd whose interstitial is loaded. It uses idle(), which runs
        // due tasks without moving the clock, so the main-screen start cannot fire early.
        while (!(AdManager.splashAd instanceof PolicyAd && ((PolicyAd) AdManager.splashAd).interstitial.isLoaded())) {
            assertTrue("Timed out waiting", System.nanoTime() < end);
            looper.idle();
            Thread.sleep(10);
        }

        // Then task by task up to the one that shows the ad: the main screen waits for its close.
        for (int i = 0; i < 100 && !events().contains("splash_ad_shown"); i++) {
            looper.runOneTask();
        }
        assertEquals(Collections.singletonList("splash_ad_shown"), adEvents());
        // At the moment of the show, no activity has been started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // waitFor moves the clock in 100 ms steps, so tasks that are due later can now run until
        // MainActivity is started.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showCountIsSharedByTheGroupAndKeptAcrossLaunches() {
        awaitBillingRefresh();
        // There is one enabled group with frequency 3 and skip 1, and both ads belong to it, so
        // each show() call by either ad advances the same count.
        AppAdPolicy policy = new AppAdPolicy(
                Collections.singletonList(new AdGroupPolicy("interstitial", true, 3, 1)),
                Arrays.asList(new AdPolicy("articles", null, "interstitial", true),
                        new AdPolicy("ticker_articles", null, "interstitial", true)));
        // Each ad gets its own unit id; this does not affect the shared count.
        PolicyAd articles = loaded(new PolicyAd(app, "articles", policy, "unit-1"));
        PolicyAd ticker = loaded(new PolicyAd(app, "ticker_articles", policy, "unit-2"));

        // One count for the group: 1, 2 (due), 3, 4, 5 (due), whichever ad asks.
        assertFalse(articles.show());
        assertTrue(ticker.show());
        assertFalse(articles.show());
        assertFalse(articles.show());
        assertTrue(articles.show());

        // A new process builds the ad again and goes on from the stored count: 6, 7, 8 (due).
        PolicyAd next = loaded(new PolicyAd(app, "ticker_articles", policy, "unit-2"));
        assertFalse(next.show());
        assertFalse(next.show());
        assertTrue(next.show());
        // Event names are the ad id followed by "_ad_shown", in the order they were shown.
        assertEquals(Arrays.asList("ticker_articles_ad_shown", "articles_ad_shown", "ticker_articles_ad_shown"),
                adEvents());
    }

    @Test
    public void dueSlotWithoutLoadedAdIsConsumed() {
        awaitBillingRefresh();
        // This ad is never loaded before its first two calls.
        PolicyAd ad = new PolicyAd(app, "articles", new AppAdPolicy(
                Collections.singletonList(new AdGroupPolicy("interstitial", true, 3, 1)),
                Collections.singletonList(new AdPolicy("articles", null, "interstitial", true))), "unit-1");
        // Counts 1 and 2 (due) find nothing loaded; once loaded, the next one due is 5.
        assertFalse(ad.show());
        // Count 2 is due but nothing is loaded, so it returns false and the slot is used up. The
        // next due slot is count 5, three calls later.
        assertFalse(ad.show());
        loaded(ad);
        assertFalse(ad.show());
        assertFalse(ad.show());
        assertTrue(ad.show());
    }

    @Test
    public void disabledOrMissingPoliciesNeitherLoadNorShow() {
        awaitBillingRefresh();
        // Each entry fails a different way: splash is disabled, articles sits in the disabled
        // group "off", and ticker_articles names a group that does not exist. The fourth id has no
        // entry at all.
        AppAdPolicy policy = new AppAdPolicy(
                Arrays.asList(new AdGroupPolicy("interstitial", true, 1, 0), new AdGroupPolicy("off", false, 1, 0)),
                Arrays.asList(new AdPolicy("splash", null, "interstitial", false),
                        new AdPolicy("articles", "unit-from-config", "off", true),
                        new AdPolicy("ticker_articles", null, "no-such-group", true)));
        for (String id : new String[] {"splash", "articles", "ticker_articles", "not-in-policy"}) {
            PolicyAd ad = loaded(new PolicyAd(app, id, policy, "default-unit"));
            // Even after load() and idle, none of the four has loaded an interstitial.
            assertFalse(id, ad.interstitial.isLoaded());
            assertFalse(id, ad.show());
        }
        // Refusals by policy log nothing, not even suppressed or lost events.
        assertTrue(adEvents().isEmpty());

        // The ad unit comes from the ad's policy entry, else the default.
        assertEquals("unit-from-config", new PolicyAd(app, "articles", policy, "default-unit").interstitial.getAdUnitId());
        // The splash entry has a null unit, so the default passed to the constructor is used.
        assertEquals("default-unit", new PolicyAd(app, "splash", policy, "default-unit").interstitial.getAdUnitId());
    }

    @Test
    public void adFreeStopsAdsAndUnknownStatusShowsNone() {
        awaitBillingRefresh();
        AppAdPolicy policy = new AppAdPolicy(
                Collections.singletonList(new AdGroupPolicy("interstitial", true, 1, 0)),
                Arrays.asList(new AdPolicy("articles", null, "interstitial", true),
                        new AdPolicy("ticker_articles", null, "interstitial", true)));
        PolicyAd articles = loaded(new PolicyAd(app, "articles", policy, "unit-1"));

        // The billing client's test hook completes the purchase. The listener then stores the
        // flag, so the test waits for it on the next line.
        BillingClient.completePurchaseForTest("ad_free");
        waitFor(() -> BillingManager.prefs.getBoolean("ad_free", false));
        // The ad was loaded before the purchase, yet show() refuses it and logs
        // articles_ad_suppressed.
        assertFalse(articles.show());
        PolicyAd ticker = loaded(new PolicyAd(app, "ticker_articles", policy, "unit-2"));
        // An ad built after the purchase does not even load.
        assertFalse(ticker.interstitial.isLoaded());

        // Nothing stored and billing not connected yet: the ad loads, but is not shown.
        BillingManager.prefs.edit().remove("ad_free").commit();
        // A new client has not connected yet, so the ad-free status is unknown.
        BillingManager.billingClient = BillingClient.newBuilder(app).setListener(BillingManager.INSTANCE).build();
        loaded(ticker);
        assertTrue(ticker.interstitial.isLoaded());
        assertFalse(ticker.show());
        // The refusal while ad-free logs "suppressed"; the refusal while the status is unknown
        // logs "lost".
        assertEquals(Arrays.asList("articles_ad_suppressed", "ticker_articles_ad_lost"), adEvents());
    }

    /** Waits until the billing connection App starts has stored the ad-free flag (false: nothing bought). */
    private static void awaitBillingRefresh() {
        waitFor(() -> BillingManager.prefs.contains("ad_free"));
        // The default of true makes this fail when the flag is missing as well as when it is true.
        assertFalse(BillingManager.prefs.getBoolean("ad_free", true));
    }

    private static PolicyAd loaded(PolicyAd ad) {
        ad.load();
        // load() finishes through tasks on the main looper, so they are run before the ad is
        // returned.
        idle();
        return ad;
    }

    private static void idle() {
        // idle() runs only the tasks already due; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> adEvents() {
        return events().stream().filter(name -> name.contains("_ad_")).collect(Collectors.toList());
    }
}
