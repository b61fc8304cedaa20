/*
 * Robolectric tests on a fixed 411x891 dp screen that open TickerActivity with a Quote read from
 * stubs/data/quotes.json. They then check its tabs, charts, check boxes, logged screen views and
 * stored preferences. The history helpers bypass the screen: history sends one lookup through
 * HistoryRepositories.cache with a CacheLookupHandler and returns its single result. age
 * back-dates every cached timestamp to move the cache in time. Config is loaded before each test,
 * and views are read only after AppHost's settle or waitFor.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.dralatec.crypto.R;
import com.dralatec.stocker.TickerActivity;
import com.dralatec.stocker.repo.articles.model.Article;
import com.dralatec.stocker.repo.articles.model.Quote;
import com.dralatec.stocker.repo.history.model.History;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.articles.RepositoryResult;
import app.articles.NewsAdapter;
import app.favorites.TickerLists;
import app.history.cache.CacheLookupHandler;
import app.history.cache.HistoryRepositories;
import app.history.cache.InMemoryHistoryCache;
import app.melrolia.MelroLiaHolder;
import app.notifications.ChannelSubscriptions;
import app.remoteconfig.AppConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * J6, the ticker screen as a quote opens it: the News tab with the ticker's articles, the Details
 * tab with the quote's figures and the chart of the server's 5-day history, the notifications
 * box; and the history cache (30 minutes) with its empty answer.
 */
@Config(qualifiers = "w411dp-h891dp")
public class TickerTest extends AppHost {

    @Before
    public void configLoaded() {
        // Runs before each test, so every test starts with config loaded. The rejected-token test
        // overwrites AppConfig.authToken only after this has run.
        loadConfig();
    }

    @Test
    public void tickerScreenShowsNewsAndDetails() {
        TickerActivity activity = open("ETHUSD");
        // texts lists the toolbar's strings in order; only the first two, the name and the "CCC:
        // ETHUSD" line, are checked.
        assertEquals(List.of("Ethereum USD", "CCC: ETHUSD"), texts(activity.findViewById(R.id.toolbar)).subList(0, 2));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("News", tabs.getTabAt(0).getText());
        assertEquals("Details", tabs.getTabAt(1).getText());
        // The extra log_tickers is set by open, and the first visit to ETHUSD is expected to show
        // as visits == 1 in the first stored log.
        assertEquals(1, MelroLiaHolder.tickersLog.loadAllLogs().get(0).visits);

        RecyclerView news = activity.findViewById(R.id.articlesRecyclerView);
        // Titles are taken from the adapter's current list rather than from child views, so rows
        // that are not laid out still count once any row is shown.
        waitFor(() -> news.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (Article article : ((NewsAdapter) news.getAdapter()).getCurrentList()) {
            titles.add(article.title);
        }
        assertEquals(List.of("Ether slips while traders watch staking withdrawals",
                "Uniswap vote on fee switch draws record turnout",
                "Ethereum developers set date for next upgrade call"), titles);
        assertEquals(View.GONE, activity.findViewById(R.id.quotesRecyclerView).getVisibility());

        tabs.getTabAt(1).select();
        LineChart chart = activity.findViewById(R.id.chart);
        // Selecting tab 1 starts the chart load; the chart stays without data until the history
        // answer arrives, hence the poll.
        waitFor(() -> chart.getData() != null);
        LineData line = chart.getData();
        // Five entries, one per day of history: the first y is 3595.47 and the fifth is 3710.5,
        // the same figure the details show as "3,710.5".
        assertEquals(5, line.getEntryCount());
        assertEquals(3595.47f, line.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(3710.5f, line.getDataSetByIndex(0).getEntryForIndex(4).getY(), 0.001f);
        assertEquals(5, ((BarChart) activity.findViewById(R.id.volume_chart)).getData().getEntryCount());
        List<String> details = texts(activity.findViewById(R.id.pager));
        // The change checks out: 3710.5 − 3763.95 = −53.45, and 53.45 / 3763.95 ≈ 1.42%. Figures
        // are shown with a grouping comma, and the list is the failure message.
        assertTrue(details.toString(), details.containsAll(List.of("3,710.5", "-53.45 (-1.42%)", "3,763.95", "3,740.18", "3,595.47")));
        // Comparing the whole list means exactly these two screen views were logged, News on
        // opening and then Details.
        assertEquals(List.of("Ticker News - ETHUSD", "Ticker Details - ETHUSD"), screens());
    }

    @Test
    public void tickerWithoutHistoryShowsNoChartDataAndARejectedTokenEndsTheLoading() {
        // SANDUSD has an empty history, which the cache turns into a Failure (see the last test),
        // so the chart keeps null data and shows its no-data text.
        TickerActivity activity = open("SANDUSD");
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        LineChart chart = activity.findViewById(R.id.chart);
        waitFor(() -> "No chart data available".equals(chart.getNoDataText()));
        assertNull(chart.getData());
        assertEquals(View.GONE, activity.findViewById(R.id.volume_chart).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.chart_loading).getVisibility());

        // The token is changed before SOLUSD is opened; the test only requires the loading
        // indicator to reach GONE, not any chart data.
        AppConfig.authToken = "expired";
        TickerActivity rejected = open("SOLUSD");
        ((TabLayout) rejected.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor(() -> rejected.findViewById(R.id.chart_loading).getVisibility() == View.GONE);
    }

    @Test
    public void notificationsBoxSubscribesAndUnsubscribesTheTicker() {
        CheckBox box = open("SOLUSD").findViewById(R.id.notifications);
        assertFalse(box.isChecked());
        // touch sends real down and up events instead of performClick, so the box goes through its
        // touch handling.
        touch(box);
        assertTrue(box.isChecked());
        assertTrue(ChannelSubscriptions.getChannelTickers("Main").contains("SOLUSD"));
        // A new activity for SOLUSD reads the stored subscription, so the box must open already
        // checked.
        assertTrue(((CheckBox) open("SOLUSD").findViewById(R.id.notifications)).isChecked());

        // This touches the box of the first activity again, which unsubscribes.
        touch(box);
        assertFalse(box.isChecked());
        assertFalse(ChannelSubscriptions.getChannelTickers("Main").contains("SOLUSD"));
        assertTrue(events().containsAll(List.of("ticker_notifications_subscribed", "ticker_notifications_unsubscribed")));
    }

    @Test
    public void favoriteBoxOpensTheListsDialogAndShowsTheNewState() {
        CheckBox box = open("AAVEUSD").findViewById(R.id.favorite);
        assertFalse(box.isChecked());
        touch(box);
        settle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // This clicks the first list row, then the positive button. settle lets the preference
        // write and the box update finish. If no set was saved, getStringSet returns null and
        // contains throws, so the test errors.
        DialogListExtKt.getRecyclerView(dialog).findViewHolderForAdapterPosition(0).itemView.performClick();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        settle();
        assertTrue(TickerLists.prefs.getStringSet("PREF_BOOKMARKS", null).contains("AAVEUSD"));
        assertTrue(box.isChecked());
    }

    @Test
    public void historyCacheServesFor30MinutesAndAnEmptyAnswerIsAFailure() {
        List<History> first = success(history("BTCUSD"));
        // age(29) back-dates the entry to 29 minutes, inside the 30-minute window, so the cache
        // must return the very same list object.
        age(29);
        assertSame(first, success(history("BTCUSD")));
        // At 31 minutes the entry is stale, so the server is asked again: the list is a new object
        // with equal content.
        age(31);
        List<History> fresh = success(history("BTCUSD"));
        assertNotSame(first, fresh);
        assertEquals(first, fresh);

        RepositoryResult<List<History>> empty = history("SANDUSD");
        // This cast throws ClassCastException if the empty answer came back as a success.
        Throwable error = ((RepositoryResult.Failure<List<History>>) empty).error;
        assertTrue(error instanceof IllegalArgumentException);
        assertEquals("Got null/empty list", error.getMessage());
    }

    /** The ticker screen as a quote of the strip opens it. */
    private static TickerActivity open(String ticker) {
        // quote stays null when no entry has this ticker, and the last matching entry wins.
        Quote quote = null;
        try {
            List<Quote> quotes = new Moshi.Builder().build().<List<Quote>>adapter(Types.newParameterizedType(List.class, Quote.class))
                    .fromJson(Files.readString(Paths.get("stubs/data/quotes.json")));
            for (Quote each : quotes) {
                if (each.ticker.equals(ticker)) {
                    quote = each;
                }
            }
        } catch (IOException e) {
            // A missing or unreadable quotes file fails the test as an AssertionError rather than
            // a checked exception.
            throw new AssertionError(e);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TickerActivity.class)
                .putExtra("quote", quote).putExtra("group", false).putExtra("log_tickers", true);
        // launch(...).get() returns the started activity; settle then lets its first work run
        // before any view is read.
        TickerActivity activity = launch(TickerActivity.class, intent).get();
        settle();
        return activity;
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events use the same down and event time at (1, 1) with meta state 0; an ACTION_UP
        // inside the view counts as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static List<String> screens() {
        List<String> names = new ArrayList<>();
        // Only screen_view events are kept, in logged order, each giving its SCREEN_NAME
        // parameter.
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getEvents()) {
            if (event.name.equals(FirebaseAnalytics.Event.SCREEN_VIEW)) {
                names.add(event.params.getString(FirebaseAnalytics.Param.SCREEN_NAME));
            }
        }
        return names;
    }

    /** The history lookup as the Details tab makes it: cache, then the server. */
    private static RepositoryResult<List<History>> history(String ticker) {
        List<RepositoryResult<List<History>>> results = new ArrayList<>();
        List<String> tickers = List.of(ticker);
        // The callback only collects the result, and returns Unit.INSTANCE as a Kotlin Function1
        // must. The raw Function1 cast lets the handler be passed from Java.
        HistoryRepositories.cache.getHistory(tickers, (Function1) new CacheLookupHandler(tickers, result -> {
            results.add((RepositoryResult<List<History>>) result);
            return Unit.INSTANCE;
        }));
        // The lookup can answer asynchronously, so this waits for the first result and returns
        // only that one.
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    private static List<History> success(RepositoryResult<List<History>> result) {
        // String.valueOf(result) makes a failure show what came back, such as a Failure and its
        // error.
        assertTrue(String.valueOf(result), result instanceof RepositoryResult.RepositorySuccess);
        return ((RepositoryResult.RepositorySuccess<List<History>>) result).value;
    }

    private static void age(int minutes) {
        // For example, age(29) gives now − 1,740,000 ms. replaceAll sets every cached key to that
        // time, not only one ticker's.
        long then = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes);
        ((InMemoryHistoryCache) HistoryRepositories.cache).timestamps.replaceAll((key, time) -> then);
    }
}
