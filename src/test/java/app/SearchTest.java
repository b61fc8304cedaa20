/*
 * Exercises the search tab and the two in-memory caches behind it. Visits are logged into
 * MelroLiaHolder.tickersLog 2 ms apart so their times are distinct and ordered; before any query
 * the screen lists recent tickers, and an opened result moves to the top. The cache tests call
 * QuoteRepositories.cache and SearchRepositories.cacheRepository with a callback and judge from
 * whether it ran before the call returned if the answer came from memory. age shifts stored times
 * back instead of waiting.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatec.crypto.R;
import com.dralatec.stocker.MainActivity;
import com.dralatec.stocker.TickerActivity;
import com.dralatec.stocker.repo.articles.model.Quote;
import com.dralatec.stocker.userProfile.MelroLia;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.articles.RepositoryResult;
import app.articles.SearchFragment;
import app.melrolia.MelroLiaHolder;
import app.quote.cache.InMemoryQuoteCache;
import app.quote.cache.QuoteLookupHandler;
import app.quote.cache.QuoteRepositories;
import app.search.repo.CacheLookupCallback;
import app.search.repo.InMemorySearchCache;
import app.search.repo.SearchRepositories;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** J7 search, J16 ticker visit log, and the quote and search caches the search screen reads. */
public class SearchTest extends AppHost {

    @Test
    public void searchShowsRecentTickersThenMatchesAndAnOpenedResultGoesOnTop() {
        // LTCUSD is the 21st most recent visit, so it is not among the recent tickers
        visit("LTCUSD");
        // 1 + 18 + 2 = 21 visits, so LTCUSD is the oldest.
        for (int i = 0; i < 18; i++) {
            visit("OLD" + i);
        }
        visit("BTCUSD");
        visit("ETHUSD");
        MainActivity activity = openTab(R.id.search);
        SearchFragment fragment = searchFragment(activity);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // Only ETHUSD and BTCUSD get rows, most recent first; the OLD names get none.
        waitFor(() -> rows(list).equals(Arrays.asList("ETHUSD", "BTCUSD")));
        assertEquals(View.GONE, fragment.placeHolder.getVisibility());

        // Matches by name; COIN matches too but is not a crypto quote
        fragment.searchBar.setQuery("coin", true);
        // Results come in this order, BTCUSD before LTCUSD.
        waitFor(() -> rows(list).equals(Arrays.asList("BTCUSD", "LTCUSD")));
        assertTrue(events().contains("search"));

        // Row 1 is LTCUSD; clicking it starts TickerActivity with its Quote serialized in the
        // extras.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TickerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("LTCUSD", ((Quote) opened.getSerializableExtra("quote")).ticker);
        settle();

        fragment.searchBar.setQuery("", false);
        // Clearing the query brings back recent tickers, now with the opened LTCUSD first.
        waitFor(() -> rows(list).equals(Arrays.asList("LTCUSD", "ETHUSD", "BTCUSD")));

        // Coming back to the search tab runs the last submitted query again
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.home);
        tabs.setSelectedItemId(R.id.search);
        waitFor(() -> rows(list).equals(Arrays.asList("BTCUSD", "LTCUSD")));
    }

    @Test
    public void noMatchShowsPlaceholderAndAResultStillJoinsASingleRecentTicker() {
        visit("ETHUSD");
        MainActivity activity = openTab(R.id.search);
        SearchFragment fragment = searchFragment(activity);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(list).equals(Arrays.asList("ETHUSD")));

        fragment.searchBar.setQuery("nothing like it", true);
        waitFor(() -> "No results found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, fragment.placeHolder.getVisibility());
        assertTrue(rows(list).isEmpty());

        // An empty submit is not handled and keeps the last query
        SearchView.OnQueryTextListener listener = ReflectionHelpers.getField(fragment.searchBar, "mOnQueryChangeListener");
        // false means the submit was not handled.
        assertFalse(listener.onQueryTextSubmit(""));
        assertEquals("nothing like it", fragment.getQuery());

        fragment.searchBar.setQuery("sol", true);
        waitFor(() -> rows(list).equals(Arrays.asList("SOLUSD")));
        assertEquals(View.GONE, fragment.placeHolder.getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();

        fragment.searchBar.setQuery("", false);
        // The opened SOLUSD goes on top of the single recent ETHUSD.
        waitFor(() -> rows(list).equals(Arrays.asList("SOLUSD", "ETHUSD")));
    }

    @Test
    public void visitLogCountsVisitsAndKeepsThe30MostRecent() {
        for (int i = 0; i < 30; i++) {
            visit("T" + i);
        }
        // Revisiting T0 raises its count to 2 and its time, so T30, the 31st ticker, pushes out
        // T1.
        visit("T0");
        visit("T30");
        List<String> tickers = new ArrayList<>();
        for (MelroLia log : MelroLiaHolder.tickersLog.loadAllLogs()) {
            tickers.add(log.ticker);
            assertEquals(log.ticker.equals("T0") ? 2 : 1, log.visits);
        }
        // T1 is the least recently visited: T0 was visited again
        assertEquals(30, tickers.size());
        assertFalse(tickers.contains("T1"));
        assertTrue(tickers.containsAll(Arrays.asList("T0", "T2", "T29", "T30")));
    }

    @Test
    public void quotesComeFromTheCacheForFiveMinutesThenFromTheServer() {
        loadConfig();
        List<String> tickers = Arrays.asList("ETHUSD", "BTCUSD");
        // QuoteLookupHandler wraps the callback as the search screen does; the raw Function1 lets
        // a Java lambda serve as the Kotlin callback.
        Consumer<Function1> lookup = callback -> QuoteRepositories.cache.getQuotes(tickers, (Function1) new QuoteLookupHandler(tickers, callback));
        // Trace: the first lookup goes to the server; 4 minutes later it is answered from memory;
        // at 4 + 2 = 6 minutes, past five, it goes to the server again and refreshes, so the next
        // call is answered at once.
        assertFalse(answeredAtOnce(lookup, tickers));
        age(4);
        assertTrue(answeredAtOnce(lookup, tickers));
        age(2);
        assertFalse(answeredAtOnce(lookup, tickers));
        assertTrue(answeredAtOnce(lookup, tickers));
    }

    @Test
    public void searchCacheAgesAllEntriesFromTheLastStore() {
        loadConfig();
        assertFalse(searchedAtOnce("bitcoin", "BTCUSD"));
        age(4);
        assertFalse(searchedAtOnce("ether", "ETHUSD"));
        // Trace: bitcoin stored at minute 0, ether at minute 4 resets savedAt; bitcoin at minute 7
        // is 3 minutes after the last store and hits; at minute 10 it is 6 minutes, past the
        // limit.
        age(3);
        // 7 minutes after its own store, but 3 after the last one
        assertTrue(searchedAtOnce("bitcoin", "BTCUSD"));
        age(3);
        // Expired: the whole cache is dropped, so "bitcoin" misses after "ether" is stored again
        assertFalse(searchedAtOnce("ether", "ETHUSD"));
        assertFalse(searchedAtOnce("bitcoin", "BTCUSD"));
        assertTrue(searchedAtOnce("ether", "ETHUSD"));
    }

    private static boolean searchedAtOnce(String query, String ticker) {
        // The search result must be a one-element list holding the ticker given.
        return answeredAtOnce(callback -> SearchRepositories.cacheRepository.search(query, new CacheLookupCallback(query, callback)),
                Arrays.asList(ticker));
    }

    /** Runs a lookup as the search screen does; true when answered at once, from the cache. */
    private static boolean answeredAtOnce(Consumer<Function1> lookup, List<String> tickers) {
        List<Object> answers = new ArrayList<>();
        lookup.accept(result -> {
            answers.add(result);
            return Unit.INSTANCE;
        });
        // Read before waiting: a callback that already ran inside the lookup call means the answer
        // came from memory.
        boolean atOnce = !answers.isEmpty();
        waitFor(() -> !answers.isEmpty());
        List<String> found = new ArrayList<>();
        // The answer must be a RepositorySuccess whose value is a list of Quote with exactly the
        // expected tickers, in order.
        for (Quote quote : (List<Quote>) ((RepositoryResult.RepositorySuccess<?>) answers.get(0)).value) {
            found.add(quote.ticker);
        }
        assertEquals(tickers, found);
        return atOnce;
    }

    /** Logs a visit as the ticker and article screens do, a little after the one before. */
    private static void visit(String ticker) {
        try {
            // 2 ms apart keeps visit times distinct, so recency order is well defined.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            // Rethrown unchecked because the callers declare no InterruptedException.
            throw new RuntimeException(e);
        }
        MelroLiaHolder.tickersLog.logVisit(ticker);
    }

    /** Makes what the quote and search caches hold older, as if the minutes had passed. */
    private static void age(int minutes) {
        // Each quote has its own stamp, so every one is moved back by the minutes given.
        Map<String, Long> stamps = ((InMemoryQuoteCache) QuoteRepositories.cache).timestamps;
        // The search cache keeps one savedAt for all entries, so only that single time is moved
        // back.
        stamps.replaceAll((key, time) -> time - TimeUnit.MINUTES.toMillis(minutes));
        ((InMemorySearchCache) SearchRepositories.cacheRepository).savedAt -= TimeUnit.MINUTES.toMillis(minutes);
    }

    /** The tickers of the rows on screen. */
    private static List<String> rows(RecyclerView list) {
        List<String> tickers = new ArrayList<>();
        // Reads only the rows laid out as children, which is what the screen shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            tickers.add(((TextView) list.getChildAt(i).findViewById(R.id.ticker)).getText().toString());
        }
        return tickers;
    }

    private static SearchFragment searchFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) {
                return (SearchFragment) fragment;
            }
        }
        // Fails the test when no SearchFragment has been added to the activity.
        throw new AssertionError("no search screen");
    }
}
