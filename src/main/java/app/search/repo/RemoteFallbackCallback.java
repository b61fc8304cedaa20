/*
 * Receives the remote search outcome for one query and forwards it to the caller's callback. A
 * successful non-null list is first stored in the shared in-memory cache, so later lookups for the
 * same query can skip the network.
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

public final class RemoteFallbackCallback extends Lambda<Unit> implements Function1<RepositoryResult<? extends List<Quote>>, Unit> {
    public final String query;
    public final Function1 callback;

    public RemoteFallbackCallback(String query, Function1 callback) {
        super(1);
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Unit invoke(RepositoryResult<? extends List<Quote>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof RepositoryResult.RepositorySuccess) {
            final RepositoryResult.RepositorySuccess remote = (RepositoryResult.RepositorySuccess) it;
            // A success holding null becomes a Failure, so the caller never sees a success without
            // a list and null is never cached.
            if (remote.value == null) {
                Timber.d("Failed to get search from remote for " + query + " : got null");
                callback.invoke(new RepositoryResult.Failure<>(new IllegalArgumentException("Got null")));
            } else {
                Timber.d("Successfully got search from remote for " + query);
                // The list is stored before the callback runs, so it is already in the cache if
                // the callback starts another search for this query.
                SearchRepositories.cacheRepository.put(query, (List<Quote>) remote.value);
                callback.invoke(it);
            }
        } else if (it instanceof RepositoryResult.Failure) {
            Timber.d("Failed to get search from remote for " + query + " : " + ((RepositoryResult.Failure<List<Quote>>) it).error);
            callback.invoke(it);
        }
        return Unit.INSTANCE;
    }
}
