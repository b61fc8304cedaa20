/*
 * Decides what happens after a history lookup. A RepositorySuccess goes straight to the callback.
 * A Failure starts a fetch from HistoryRepositories.remote, and RemoteFetchHandler delivers that
 * result to the same callback.
 */
package app.history.cache;

import com.dralatec.stocker.repo.history.model.History;

import java.util.List;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class CacheLookupHandler extends Lambda<Unit> implements Function1<RepositoryResult<List<? extends History>>, Unit> {
    public final List tickers;
    public final Function1 callback;

    /**
     * super(1) sets the Kotlin Lambda arity to one argument. The tickers and callback are kept so
     * a fallback fetch can reuse them.
     */
    public CacheLookupHandler(List tickers, Function1 callback) {
        super(1);
        this.tickers = tickers;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(RepositoryResult<List<? extends History>> historiesResult) {
        if (historiesResult instanceof RepositoryResult.RepositorySuccess) {
            Timber.d(new StringBuilder("Found history in cache for ").append(this.tickers).toString(), new Object[0]);
            this.callback.invoke(historiesResult);
            return Unit.INSTANCE;
        }

        // A result that is neither RepositorySuccess nor Failure reaches the final return without
        // the callback being invoked.
        if (historiesResult instanceof RepositoryResult.Failure) {
            Timber.d(new StringBuilder("Failed to get history from cache: ").append(((RepositoryResult.Failure) historiesResult).error.getMessage()).toString(), new Object[0]);
            Timber.d("Getting history from remote for " + this.tickers);
            // Passing on the same tickers list means the remote result is later stored under the
            // same comma-joined cache key.
            HistoryRepositories.remote.getHistory(this.tickers, (Function1) new RemoteFetchHandler(this.tickers, this.callback));
        }
        return Unit.INSTANCE;
    }
}
