/*
 * Handles the outcome of a remote history fetch. A non-empty list is stored in
 * HistoryRepositories.cache and then forwarded. A null or empty list becomes a Failure. A remote
 * Failure is forwarded unchanged.
 */
package app.history.cache;

import com.dralatec.stocker.repo.history.model.History;

import java.util.List;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class RemoteFetchHandler extends Lambda<Unit> implements Function1<RepositoryResult<List<? extends History>>, Unit> {
    public final List tickers;
    public final Function1 callback;

    public RemoteFetchHandler(List tickers, Function1 callback) {
        super(1);
        this.tickers = tickers;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(RepositoryResult<List<? extends History>> remoteHistoriesResult) {
        if (remoteHistoriesResult instanceof RepositoryResult.RepositorySuccess) {
            Object histories = ((RepositoryResult.RepositorySuccess) remoteHistoriesResult).value;
            // A null or empty success is neither cached nor passed on; instead the callback
            // receives a Failure carrying an IllegalArgumentException.
            if (histories == null || ((List) histories).isEmpty()) {
                Timber.d(new StringBuilder("Failed to get history from remote for ").append(this.tickers).append(" : got null/empty list").toString(), new Object[0]);
                this.callback.invoke(new RepositoryResult.Failure<>(new IllegalArgumentException("Got null/empty list")));
            }
            else {
                Timber.d(new StringBuilder("Successfully got history from remote for ").append(this.tickers).toString(), new Object[0]);
                // Storing before invoking the callback means anything the callback triggers
                // already finds a fresh entry under this ticker key.
                HistoryRepositories.cache.store(this.tickers, (List) histories);
                this.callback.invoke(remoteHistoriesResult);
            }
        }
        else if (remoteHistoriesResult instanceof RepositoryResult.Failure) {
            // The remote Failure is forwarded as is, so the caller sees the original error and not
            // a cache TTL message.
            Timber.d(new StringBuilder("Failed to get history from remote for ").append(this.tickers).append(" : ").append(((RepositoryResult.Failure) remoteHistoriesResult).error).toString(), new Object[0]);
            this.callback.invoke(remoteHistoriesResult);
        }

        // A result that is neither RepositorySuccess nor Failure ends here without the callback
        // being invoked.
        return Unit.INSTANCE;
    }
}
