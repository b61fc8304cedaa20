/*
 * Keeps search results in memory by query string, with one timestamp for the whole map. Once more
 * than five whole minutes have passed since the last put, search clears every entry and reports a
 * Failure. Otherwise it returns the stored list, or a Failure when the query is absent. Each put
 * refreshes the age of all entries.
 */
package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InMemorySearchCache implements SearchRepository, SearchCache {

    public Map<String, List<Quote>> cache = new LinkedHashMap<>();
    /**
     * Starts at 0, so before any put the age is huge and every search reports an expired cache.
     */
    public long savedAt;

    @Override
    public void search(String query, Function1<? super RepositoryResult<List<Quote>>, Unit> callback) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(callback, "callback");
        final long ageMillis = System.currentTimeMillis() - savedAt;
        final long ageMinutes = TimeUnit.MILLISECONDS.toMinutes(ageMillis);
        // toMinutes truncates, so an age of 5 min 59 s still counts as 5 and the entry is still
        // served.
        if (ageMinutes > 5) {
            // Clean-up old cache
            cache.clear();
            callback.invoke(new RepositoryResult.Failure<>(new Exception("Cache TTL passed")));
        } else {
            // Cache didn't expire yet
            final List<Quote> result = cache.get(query);
            // Return result if available
            callback.invoke(result != null
                    ? new RepositoryResult.RepositorySuccess<>(result)
                    : new RepositoryResult.Failure<>(new Exception("No cache available"))
            );
        }
    }

    @Override
    public void put(String query, List<Quote> quotes) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(quotes, "quotes");
        cache.put(query, quotes);
        savedAt = System.currentTimeMillis();
    }
}
