/*
 * Checks the main screen's bottom navigation, deep-link and notification handling, and the home
 * tabs, by launching the splash, taking the intent it starts and launching MainActivity with it.
 * Pages of the outer ViewPager2 and of the home screen's inner one are looked up by the "f" plus
 * item id tags that FragmentStateAdapter gives its fragments. On-screen text comes from the texts
 * helper, and article titles are matched against fixed per-group lists. Screen names and events
 * are read back from the logged analytics. A fixed screen size qualifier keeps the layout the same
 * for every run.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dralatec.crypto.R;
import com.dralatec.stocker.ArticleActivity;
import com.dralatec.stocker.MainActivity;
import com.dralatec.stocker.SplashActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.articles.CryptoFragment;
import app.articles.HomeFragment;
import app.articles.LatestFragment;
import app.articles.SearchFragment;
import app.articles.SettingsFragment;
import app.favorites.FavoritesFragment;
import app.melrolia.MelroLiaHolder;
import app.notifications.ChannelSubscriptions;

/** J2 main screen and J3 home tabs. */
@Config(qualifiers = "w411dp-h891dp")
public class MainScreenTest extends AppHost {
    /**
     * Titles as the stub articles carry them; UNISWAP belongs to both the crypto and the defi
     * lists below.
     */
    private static final String BITCOIN = "Bitcoin climbs back above 98,000 as buyers return";
    private static final String COINBASE = "Coinbase shares track bitcoin higher";
    private static final String ETHER = "Ether slips while traders watch staking withdrawals";
    private static final String UNISWAP = "Uniswap vote on fee switch draws record turnout";

    @Test
    public void bottomNavigationSwitchesScreensAndBackReturnsHome() {
        MainActivity main = openMain(new Intent(Intent.ACTION_MAIN)).get();
        ViewPager2 pager = main.findViewById(R.id.pager);
        assertTrue(page(main, pager) instanceof HomeFragment);
        assertTrue(main.searchView.isShown());

        // Items, fragment classes and expected texts are parallel arrays; entry i maps to pager
        // page i + 1 because page 0 is Home.
        int[] items = {R.id.favorites, R.id.search, R.id.settings};
        Class<?>[] screens = {FavoritesFragment.class, SearchFragment.class, SettingsFragment.class};
        String[] shown = {"No tickers in this list yet", "Search for a ticker", "Terms of use"};
        for (int i = 0; i < items.length; i++) {
            main.bottomNav.setSelectedItemId(items[i]);
            settle();
            assertEquals(i + 1, pager.getCurrentItem());
            assertTrue(screens[i].isInstance(page(main, pager)));
            assertTrue(texts(pager).contains(shown[i]));
        }

        // Back from another tab returns to Home and does not finish the activity.
        main.onBackPressed();
        settle();
        assertEquals(R.id.home, main.bottomNav.getSelectedItemId());
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        // Focusing the search bar on Home opens Search; Back on Home leaves.
        main.searchView.requestFocus();
        settle();
        assertEquals(R.id.search, main.bottomNav.getSelectedItemId());
        // The first Back moves from Search to Home, the second, on Home, finishes.
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void linkOrNotificationOpensTheArticleOnce() {
        ActivityController<MainActivity> linked =
                openMain(new Intent(Intent.ACTION_VIEW, Uri.parse("crypto://open?url=https://news.example/eth")));
        // The main screen itself starts ArticleActivity, marked deeplink and given the inner url.
        Intent article = shadowOf(linked.get()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getBooleanExtra("deeplink", false));
        assertEquals("https://news.example/eth", article.getStringExtra("url"));
        assertTrue(events().contains("deeplink_open"));
        // A recreated main screen does not open the link again.
        linked.recreate();
        // The recreated activity gets the same intent back, yet nothing starts, so the link is
        // handled once.
        assertNull(shadowOf(linked.get()).getNextStartedActivity());

        // A tapped news notification: the launch intent with "notif" and the article's url.
        Intent tapped = linked.get().getPackageManager()
                .getLaunchIntentForPackage(linked.get().getPackageName())
                .putExtra("notif", true).putExtra("url", "https://news.example/sol");
        // The intent passes through the splash first, so notif and url must survive that hop to
        // reach MainActivity.
        MainActivity main = openMain(tapped).get();
        article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://news.example/sol", article.getStringExtra("url"));
        assertTrue(events().contains("news_notification_clicked"));
    }

    @Test
    public void homeTabsListTheirGroupsArticles() {
        MainActivity main = openMain(new Intent(Intent.ACTION_MAIN)).get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        HomeFragment home = (HomeFragment) page(main, main.findViewById(R.id.pager));
        ViewPager2 pager = home.requireView().findViewById(R.id.pager);
        CheckBox notifications = main.findViewById(R.id.notifications);
        assertEquals(Arrays.asList("Latest", "Crypto", "DeFi", "Metaverse"), titles(tabs));
        assertTrue(tabPage(home, pager) instanceof LatestFragment);
        // INVISIBLE rather than GONE: on Latest the box is hidden but keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, notifications.getVisibility());

        // Each tab lists articles of its group only (Latest: the Crypto group).
        List<String> crypto = Arrays.asList(BITCOIN, COINBASE, ETHER, "Litecoin and XRP move in opposite directions",
                "Ethereum developers set date for next upgrade call", UNISWAP);
        List<String> defi = Arrays.asList(UNISWAP, "Solana network fees hit a monthly low",
                "Aave lenders shift to stablecoin pools");
        List<String> metaverse = Arrays.asList("Virtual land sales cool in December",
                "Sandbox studio announces winter season");
        List<List<String>> groups = Arrays.asList(crypto, crypto, defi, metaverse);
        for (int i = 0; i < groups.size(); i++) {
            tabs.getTabAt(i).select();
            settle();
            // Only texts found in one of the three lists count, so other labels are ignored;
            // non-empty shows the tab loaded, and containsAll shows no title from another group.
            List<String> shown = articles(pager, crypto, defi, metaverse);
            assertFalse(shown.isEmpty());
            assertTrue(shown.toString(), groups.get(i).containsAll(shown));
            // Each tab selection logs a screen_view whose name is "Tab - " plus the tab title.
            assertEquals("Tab - " + tabs.getTabAt(i).getText(), lastScreenName());
        }

        // The Crypto tab has the store banner and counts its impression.
        tabs.getTabAt(1).select();
        settle();
        assertTrue(tabPage(home, pager) instanceof CryptoFragment);
        assertTrue(texts(pager).contains("Try the crypto app"));
        assertTrue(events().contains("crypto_app_banner_impression"));

        // On a group tab the notifications box subscribes the group.
        tabs.getTabAt(2).select();
        settle();
        assertEquals(View.VISIBLE, notifications.getVisibility());
        // Only an ACTION_DOWN is sent; the checks show that is enough to check the box and
        // subscribe the DeFi group.
        notifications.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(notifications.isChecked());
        assertTrue(ChannelSubscriptions.isTickerSubscribed("DeFi"));
    }

    @Test
    public void forYouTabNeedsATickerVisitedTwice() {
        // A single visit to ETHUSD leaves the four tabs unchanged.
        MelroLiaHolder.tickersLog.logVisit("ETHUSD");
        MainActivity main = openMain(new Intent(Intent.ACTION_MAIN)).get();
        assertEquals(Arrays.asList("Latest", "Crypto", "DeFi", "Metaverse"),
                titles(main.findViewById(R.id.tabLayout)));

        // Two visits to BTCUSD add "For you" right after Latest, at index 1.
        MelroLiaHolder.tickersLog.logVisit("BTCUSD");
        MelroLiaHolder.tickersLog.logVisit("BTCUSD");
        main = openMain(new Intent(Intent.ACTION_MAIN)).get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(Arrays.asList("Latest", "For you", "Crypto", "DeFi", "Metaverse"), titles(tabs));
        tabs.getTabAt(1).select();
        settle();
        HomeFragment home = (HomeFragment) page(main, main.findViewById(R.id.pager));
        List<String> shown = texts(home.requireView().findViewById(R.id.pager));
        // For you lists the two titles tied to BTCUSD and not the ETHER one, though ETHUSD was
        // visited once.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(BITCOIN, COINBASE)));
        assertFalse(shown.contains(ETHER));
    }

    /** Opens the app from the launcher intent given and then the main screen the splash starts. */
    private static ActivityController<MainActivity> openMain(Intent launcher) {
        SplashActivity splash = launch(SplashActivity.class, launcher).get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // MainActivity is launched with the intent the splash built, then settled so its pages
        // exist.
        ActivityController<MainActivity> main = launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        settle();
        return main;
    }

    /** The fragment a ViewPager2 of the FragmentStateAdapter shows. */
    private static Fragment page(MainActivity main, ViewPager2 pager) {
        // With FragmentStateAdapter's default ids the id equals the position, so the current item
        // forms the tag.
        return main.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
    }

    private static Fragment tabPage(HomeFragment home, ViewPager2 pager) {
        // Uses the adapter's item id rather than the position, so the tag matches even if home tab
        // ids differ from their positions.
        return home.getChildFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(pager.getCurrentItem()));
    }

    /** The article titles of the lists given that the page shows. */
    @SafeVarargs
    private static List<String> articles(View page, List<String>... lists) {
        // A title is added once even if it shows on several rows or in several lists, and in
        // on-screen order.
        List<String> shown = new ArrayList<>();
        for (String text : texts(page)) {
            for (List<String> titles : lists) {
                if (titles.contains(text) && !shown.contains(text)) {
                    shown.add(text);
                }
            }
        }
        return shown;
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" instead of throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static String lastScreenName() {
        // Keeps overwriting name, so it returns the last screen_view's screen_name, or null when
        // none was logged.
        String name = null;
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getEvents()) {
            if (event.name.equals("screen_view")) {
                name = event.params.getString("screen_name");
            }
        }
        return name;
    }
}
