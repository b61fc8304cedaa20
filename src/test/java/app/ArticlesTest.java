/*
 * Tests the articles tab (ArticlesFragment), the article and web screens, and the cache of
 * ArticleRepository. Each test starts from a fresh copy of the sample data with the config already
 * loaded. The tests change the server's answers by rewriting the files it serves: edit() changes
 * articles.json, and edit() or a direct write changes config.json. Fragments are shown in a bare
 * AppCompatActivity. The repository's callback is turned into a plain return value by waiting for
 * it, and age() backdates every cache entry to test how long entries live.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralatec.crypto.R;
import com.dralatec.stocker.ArticleActivity;
import com.dralatec.stocker.TickerActivity;
import com.dralatec.stocker.WebviewActivity;
import com.dralatec.stocker.repo.articles.Articles;
import com.dralatec.stocker.repo.articles.model.Article;
import com.dralatec.stocker.repo.articles.model.Quote;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.AdController;
import app.ads.AdManager;
import app.articles.RepositoryResult;
import app.articles.ArticlesFragment;
import app.articles.NewsAdapter;
import app.articles.QuotesAdapter;
import app.articles2.ArticleRepository;
import app.articles2.MemoryArticleCache;
import app.melrolia.MelroLiaHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * J4 (the article list), J5 (the article screen) and the articles cache: its lifetime, forced
 * refresh, empty and failed answers.
 */
@Config(qualifiers = "w411dp-h891dp")
public class ArticlesTest extends AppHost {
    @Before
    public void configLoaded() {
        // Changing the token in config.json makes the article requests fail, so the requests
        // depend on the config, which is loaded here first.
        loadConfig();
    }

    @Test
    public void articleListShowsSortedArticlesTheirTickerAndTheGroupQuotes() {
        View view = show(ArticlesFragment.newInstance("Crypto"));
        // Until the answer arrives, the shimmer placeholder shows in place of the list.
        assertEquals(View.VISIBLE, view.findViewById(R.id.shimmer_placeholder).getVisibility());
        RecyclerView list = view.findViewById(R.id.articlesRecyclerView);
        // The rows are bound only after the network answer has been posted to the main looper, so
        // waitFor is needed.
        waitFor(() -> list.getChildCount() > 0);

        assertEquals(View.GONE, view.findViewById(R.id.shimmer_placeholder).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.placeholder).getVisibility());
        // Newest first by timestamp
        assertEquals(List.of("Bitcoin climbs back above 98,000 as buyers return",
                "Ether slips while traders watch staking withdrawals",
                "Uniswap vote on fee switch draws record turnout",
                "Litecoin and XRP move in opposite directions",
                "Coinbase shares track bitcoin higher",
                "Ethereum developers set date for next upgrade call"), titles(list));
        List<String> first = texts(list.getChildAt(0));
        // A row's first three texts are its ticker, that ticker's change, and the title; texts()
        // skips views that are off screen or empty.
        assertEquals(List.of("BTCUSD", "+2.35%", "Bitcoin climbs back above 98,000 as buyers return"), first.subList(0, 3));
        // Featured and first: the big layout, its image first; the next row small
        assertTrue(((ViewGroup) list.getChildAt(0)).getChildAt(0) instanceof ImageView);
        assertFalse(((ViewGroup) list.getChildAt(1)).getChildAt(0) instanceof ImageView);

        // The server also sends the quotes of the articles' other tickers (UNIUSD, COIN)
        assertEquals(List.of("BTCUSD", "ETHUSD", "LTCUSD", "XRPUSD"), tickers(view.findViewById(R.id.quotesRecyclerView)));
        assertTrue(texts(view.findViewById(R.id.quotesRecyclerView)).containsAll(List.of("BTCUSD", "98,250.00", "+2.35%")));
        // With these four flags set, the fragment also shows UNIUSD and COIN, which the first
        // fragment leaves out; the meaning of each flag is not asserted here.
        RecyclerView forced = show(ArticlesFragment.newInstance(List.of("Crypto"), true, true, true, true)).findViewById(R.id.quotesRecyclerView);
        waitFor(() -> forced.getAdapter().getItemCount() > 0);
        assertEquals(List.of("BTCUSD", "ETHUSD", "LTCUSD", "XRPUSD", "UNIUSD", "COIN"), tickers(forced));
    }

    @Test
    public void featuredOlderArticleKeepsItsPlaceAndTheSmallLayout() throws IOException {
        // replace() changes every match. This removes "featured" from each article that had it,
        // and the next edit marks only the Uniswap article by its ticker list.
        edit("articles.json", "\"featured\": true", "\"featured\": false");
        edit("articles.json", "\"tickers\": [\n      \"UNIUSD\",", "\"featured\": true,\n    \"tickers\": [\n      \"UNIUSD\",");
        RecyclerView list = show(ArticlesFragment.newInstance("Crypto")).findViewById(R.id.articlesRecyclerView);
        waitFor(() -> list.getChildCount() > 2);

        // The featured article stays in third place, so the order still comes from the timestamps.
        assertEquals("Uniswap vote on fee switch draws record turnout", titles(list).get(2));
        for (int row = 0; row < 3; row++) {
            // A featured article that is not first gets the small layout like the others, so none
            // of the first three rows starts with an image.
            assertFalse(((ViewGroup) list.getChildAt(row)).getChildAt(0) instanceof ImageView);
        }
    }

    @Test
    public void serverFailureShowsThePlaceholderAndPullToRefreshReloads() throws IOException {
        // With the wrong token, the answer fails.
        edit("config.json", "stub-token-7c1e", "other-token");
        View view = show(ArticlesFragment.newInstance("DeFi"));
        // The shimmer hides on failure too, so its GONE state is the signal that the load has
        // ended.
        waitFor(() -> view.findViewById(R.id.shimmer_placeholder).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view.findViewById(R.id.placeholder).getVisibility());
        RecyclerView list = view.findViewById(R.id.articlesRecyclerView);
        // The failed load leaves the list empty and shows the placeholder.
        assertEquals(0, list.getAdapter().getItemCount());

        edit("config.json", "other-token", "stub-token-7c1e");
        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe_refresh);
        // The pull goes through the fragment's refresh listener, not through a touch gesture.
        pull(swipe);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(View.GONE, view.findViewById(R.id.placeholder).getVisibility());
        // The layout was set to refreshing by pull(), so this checks that the fragment turns the
        // spinner off once the data arrives.
        assertFalse(swipe.isRefreshing());
        // The DeFi group has three articles in the sample data.
        assertEquals(3, list.getAdapter().getItemCount());

        // Another pull goes past the fresh cache entry
        edit("articles.json", "Solana network fees hit a monthly low", "Solana fees rise again");
        // The cache entry from the previous pull is fresh, so only a refresh that skips the cache
        // can show the edited title.
        pull(swipe);
        waitFor(() -> texts(list).contains("Solana fees rise again"));
    }

    @Test
    public void rowOpensTheArticleAndQuoteOpensTheTicker() {
        View view = show(ArticlesFragment.newInstance("Crypto"));
        RecyclerView list = view.findViewById(R.id.articlesRecyclerView);
        RecyclerView quotes = view.findViewById(R.id.quotesRecyclerView);
        waitFor(() -> list.getChildCount() > 0 && quotes.getChildCount() > 1);
        // The fragment's view belongs to the host activity, whose shadow records the intents it
        // starts.
        ShadowActivity activity = Shadows.shadowOf((Activity) view.getContext());
        // Clearing the events leaves only the click events in the list checked below.
        FirebaseAnalytics.clearEvents();

        list.getChildAt(0).performClick();
        Intent article = activity.getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://news.example/bitcoin-climbs-back-above-98000", article.getStringExtra("url"));
        assertEquals("BTCUSD", article.getStringExtra("ticker"));

        quotes.getChildAt(1).performClick();
        Intent ticker = activity.getNextStartedActivity();
        assertEquals(TickerActivity.class.getName(), ticker.getComponent().getClassName());
        // The ticker screen receives the whole Quote as a serializable extra.
        assertEquals("ETHUSD", ((Quote) ticker.getSerializableExtra("quote")).ticker);
        // BTCUSD is one of the CRYPTO_SYMBOLS
        quotes.getChildAt(0).performClick();
        // A click on BTCUSD starts no activity but is still logged, which gives three events, two
        // of them quote_clicked.
        assertNull(activity.getNextStartedActivity());
        assertEquals(List.of("article_clicked", "quote_clicked", "quote_clicked"), events());
    }

    @Test
    public void articlesCacheServesFor15MinutesAndForceSkipsIt() throws IOException {
        List<String> groups = List.of("DeFi");
        Articles first = success(articles(groups, false));
        edit("articles.json", "Solana network fees hit a monthly low", "Solana fees rise again");
        // assertSame shows that the very same object comes back: the edit on disk is not seen
        // while the entry is fresh.
        assertSame(first, success(articles(groups, false)));
        age(14);
        // At 14 minutes the entry is still served; at 16 the next call fetches again and sees the
        // edit, so the limit lies between the two.
        assertSame(first, success(articles(groups, false)));

        age(16);
        assertTrue(success(articles(groups, false)).toString().contains("Solana fees rise again"));
        edit("articles.json", "Solana fees rise again", "Solana fees fall");
        // Forcing the call fetches even though the entry just fetched is fresh.
        assertTrue(success(articles(groups, true)).toString().contains("Solana fees fall"));
    }

    @Test
    public void emptyOrFailedAnswerIsAFailureAndKeepsTheCachedArticles() throws IOException {
        List<String> groups = List.of("DeFi");
        Articles cached = success(articles(groups, false));

        // An empty JSON array is a valid answer, yet the repository still turns it into a failure.
        Files.writeString(data.resolve("articles.json"), "[]");
        Throwable error = ((RepositoryResult.Failure<Articles>) articles(groups, true)).error;
        assertTrue(error instanceof IllegalArgumentException);
        assertEquals("Got null/empty list", error.getMessage());
        // The failed forced call leaves the earlier cached object in place, and the normal call
        // then returns it.
        assertSame(cached, success(articles(groups, false)));

        edit("config.json", "stub-token-7c1e", "other-token");
        // A refused request also counts as a failure and also leaves the cache as it was.
        assertTrue(articles(groups, true) instanceof RepositoryResult.Failure);
        assertSame(cached, success(articles(groups, false)));
    }

    @Test
    public void articleScreenLoadsTheUrlLogsTheVisitSharesAndCloses() {
        // The counting ad replaces AdManager.articlesAd for the rest of this test.
        int[] adsShown = countArticlesAd();
        String url = "https://news.example/solana-network-fees-hit-a";
        ArticleActivity activity = launch(ArticleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("url", url).putExtra("ticker", "SOLUSD")).get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        // The test calls the client's onPageFinished itself, because the WebView in this
        // environment does not load the page. This call is what hides the progress bar.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        // Opening an article with a ticker counts as one show of the articles ad.
        assertEquals(1, adsShown[0]);
        // The visit is stored with the ticker from the intent.
        assertEquals("SOLUSD", MelroLiaHolder.tickersLog.loadAllLogs().get(0).ticker);

        assertTrue(events().contains("screen_view"));
        FirebaseAnalytics.clearEvents();
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the article address URL-encoded as a query parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("?url=https%3A%2F%2Fnews.example%2Fsolana-network-fees-hit-a&"));
        assertEquals(List.of("share_clicked"), events());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // From a link, without a ticker: no ad, no visit
        launch(ArticleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("url", url).putExtra("deeplink", true));
        // A launch from a link, without a ticker, leaves both the ad count and the visit log
        // unchanged.
        assertEquals(1, adsShown[0]);
        assertEquals(1, MelroLiaHolder.tickersLog.loadAllLogs().size());
    }

    @Test
    public void webviewScreenLoadsTheUrlAndUpCloses() {
        WebviewActivity activity = launch(WebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "https://news.example/terms")).get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("https://news.example/terms", Shadows.shadowOf(web).getLastLoadedUrl());
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "https://news.example/terms");
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        // Up navigation finishes the web screen.
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }

    /** Puts in place an articles ad that counts its shows. */
    private static int[] countArticlesAd() {
        // A one-element array lets the anonymous class update a counter that the test reads
        // afterwards.
        int[] shown = new int[1];
        AdManager.articlesAd = new AdController() {
            @Override
            public boolean show() {
                // The count starts at 0, so after the increment the result is positive and the ad
                // reports a show each time.
                return ++shown[0] > 0;
            }

            @Override
            public void load() {
            }

            @Override
            public void setCloseCallback(Function0<Unit> callback) {
            }
        };
        return shown;
    }

    /** Shows the fragment in an activity, as the home tabs host it, and returns its view. */
    private static View show(ArticlesFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow() adds the fragment at once, so requireView() works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    /** The user's pull on the list: the layout starts refreshing and tells its listener. */
    private static void pull(SwipeRefreshLayout layout) {
        // A disabled layout would ignore a real pull, so the test requires it to be enabled.
        assertTrue(layout.isEnabled());
        try {
            // The refresh listener is kept in a private field, so reflection is the only way to
            // reach it.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // setRefreshing(true) is set first, as a real pull would do, so the fragment is the
            // one that must turn it off.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The titles come from the adapter's current list, in the order it holds, not from the
        // views on screen.
        for (Article article : ((NewsAdapter) list.getAdapter()).getCurrentList()) {
            titles.add(article.title);
        }
        return titles;
    }

    private static List<String> tickers(RecyclerView quotes) {
        List<String> tickers = new ArrayList<>();
        for (Quote quote : ((QuotesAdapter) quotes.getAdapter()).getCurrentList()) {
            tickers.add(quote.ticker);
        }
        return tickers;
    }

    private static RepositoryResult<Articles> articles(List<String> groups, boolean force) {
        List<RepositoryResult<Articles>> results = new ArrayList<>();
        // The callback can run on a later looper task, so the result is collected in a list and
        // waited for.
        ArticleRepository.INSTANCE.getArticles(groups, force, result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        waitFor(() -> !results.isEmpty());
        // Only the first result is returned; any later callback is ignored.
        return results.get(0);
    }

    private static Articles success(RepositoryResult<Articles> result) {
        // The result's text becomes the failure message, so a failed answer shows its error.
        assertTrue(String.valueOf(result), result instanceof RepositoryResult.RepositorySuccess);
        return ((RepositoryResult.RepositorySuccess<Articles>) result).value;
    }

    /** Makes every cached entry as old as the given minutes. */
    private static void age(int minutes) {
        long then = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes);
        ((MemoryArticleCache) ArticleRepository.cache).timestamps.replaceAll((key, time) -> then);
    }

    private static void edit(String file, String from, String to) throws IOException {
        String text = Files.readString(data.resolve(file));
        // Requiring a match makes an edit that finds nothing fail the test, instead of leaving the
        // served data unchanged without notice.
        assertTrue(from, text.contains(from));
        Files.writeString(data.resolve(file), text.replace(from, to));
    }
}
