/*
 * Handles the outcome of a cache lookup for one query. A cache hit goes straight to the caller's
 * callback. A cache failure starts a remote search, and RemoteFallbackCallback delivers that
 * result to the same callback.
 */
package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class CacheLookupCallback extends Lambda<Unit> implements Function1<RepositoryResult<? extends List<Quote>>, Unit> {
    public final String query;
    public final Function1 callback;

    public CacheLookupCallback(String query, Function1<? super RepositoryResult<? extends List<Quote>>, Unit> callback) {
        super(1);
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(RepositoryResult<? extends List<Quote>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof RepositoryResult.RepositorySuccess) {
            Timber.d("Found search in cache for " + query);
            callback.invoke(it);
        } else if (it instanceof RepositoryResult.Failure) {
            Timber.d("Failed to get from cache: " + ((RepositoryResult.Failure<List<Quote>>) it).error.getMessage());
            Timber.d("Getting search from remote for " + query);
            // The caller's callback is passed on, so the remote result reaches the same function,
            // and a successful remote list is also stored in the cache.
            SearchRepositories.remoteRepository.search(query, new RemoteFallbackCallback(query, callback));
        }
        return Unit.INSTANCE;
    }
}
