/*
 * Callback-style history lookup: InMemoryHistoryCache answers before returning, and
 * RemoteHistoryRepository answers later from a Retrofit enqueue.
 */
package app.history.cache;

import com.dralatec.stocker.repo.history.model.History;

import java.util.List;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface HistorySource {
    void getHistory(List<String> tickers, Function1<? super RepositoryResult<List<History>>, Unit> callback);
}
