/*
 * Keeps fetched quotes in memory, keyed by the comma-joined tickers, and answers lookups
 * synchronously. The answer is a success while the entry is no more than five whole minutes old,
 * and a Failure otherwise. store overwrites an entry and resets its time; the class never removes
 * entries.
 */
package app.quote.cache;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class InMemoryQuoteCache implements QuoteSource, QuoteCache {

    public Map<String, List<Quote>> quotes = new LinkedHashMap<>();

    public Map<String, Long> timestamps = new LinkedHashMap<>();

    public InMemoryQuoteCache() {}

    @Override
    public void getQuotes(List<String> tickers, Function1<? super RepositoryResult<List<Quote>>, Unit> onFetched) {
        // The key depends on ticker order, so [A, B] and [B, A] are separate entries.
        String key = CollectionsKt.joinToString(tickers, ",", "", "", -1, "...", null);

        // Check cache TTL
        Object storedAt = timestamps.get(key);
        // A missing key becomes epoch 0, which always reads as expired.
        if (storedAt == null) {
            storedAt = 0L;
        }
        long timestampInMillis = ((Number) storedAt).longValue();
        long elapsedTime = System.currentTimeMillis() - timestampInMillis;
        long minutesPassed = TimeUnit.MILLISECONDS.toMinutes(elapsedTime);
        // toMinutes truncates, so an entry 5 min 59 s old gives 5 and stays fresh, while one 6 min
        // old is expired.
        boolean expired = minutesPassed > 5;
        if (!expired) {
            onFetched.invoke(new RepositoryResult.RepositorySuccess<List<Quote>>(this.quotes.get(key)));
            return;
        }
        onFetched.invoke(new RepositoryResult.Failure<List<Quote>>(new Exception("Cache TTL passed")));
    }

    @Override
    public void store(List<String> tickers, List<Quote> quotes) {
        String key = CollectionsKt.joinToString(tickers, ",", "", "", -1, "...", null);
        this.quotes.put(key, quotes);
        timestamps.put(key, System.currentTimeMillis());
    }
}
