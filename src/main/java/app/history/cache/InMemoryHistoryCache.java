/*
 * Keeps fetched histories in memory, keyed by the tickers joined with commas, and answers a lookup
 * synchronously. The answer is a success if the key was stored within the last thirty whole
 * minutes, otherwise a Failure. The class only overwrites entries through store and never removes
 * them.
 */
package app.history.cache;

import com.dralatec.stocker.repo.history.model.History;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class InMemoryHistoryCache implements HistorySource, HistoryCache {
    public Map<String, List<History>> histories = new LinkedHashMap<>();
    public Map<String, Long> timestamps = new LinkedHashMap<>();

    @Override
    public void getHistory(List<String> tickers, Function1<? super RepositoryResult<List<History>>, Unit> onFetched) {
        // The key depends on order: [A, B] gives "A,B", which does not match a list stored as [B,
        // A].
        String key = CollectionsKt.joinToString(tickers, ",", "", "", -1, "...", null);
        Object storedAt = timestamps.get(key);
        // An unknown key counts as stored at epoch 0, so it always reads as expired.
        if (storedAt == null) {
            storedAt = 0L;
        }
        long timestampInMillis = ((Number) storedAt).longValue();
        long elapsedTime = System.currentTimeMillis() - timestampInMillis;
        long minutesPassed = TimeUnit.MILLISECONDS.toMinutes(elapsedTime);
        // toMinutes truncates, so an entry stored 30 min 59 s ago gives 30 and is fresh, while one
        // stored 31 min ago gives 31 and is expired.
        boolean expired = minutesPassed > 30;
        if (!expired) {
            onFetched.invoke(new RepositoryResult.RepositorySuccess<List<History>>(histories.get(key)));
            return;
        }
        onFetched.invoke(new RepositoryResult.Failure<List<History>>(new Exception("Cache TTL passed")));
    }

    @Override
    public void store(List<String> tickers, List<History> histories) {
        String key = CollectionsKt.joinToString(tickers, ",", "", "", -1, "...", null);
        this.histories.put(key, histories);
        timestamps.put(key, System.currentTimeMillis());
    }
}
