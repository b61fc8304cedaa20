/*
 * Entry point for loading articles: unless forced, the memory cache is tried first, and a cache
 * failure falls through to the remote source. The remote source's non-empty results are written
 * back into the cache before the caller hears of them. Results reach the caller only through the
 * callback, after the asynchronous remote call when one is needed.
 */
package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.List;

import app.articles.RepositoryResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class ArticleRepository {

    /**
     * Shared singleton; CacheResultHandler calls back into it for remote fetches, and
     * RemoteResultHandler writes into its cache.
     */
    public static final ArticleRepository INSTANCE = new ArticleRepository();
    public static final ArticleSource remoteSource = new RemoteArticleSource();
    public static final ArticleCache cache = new MemoryArticleCache();

    public final void getArticles(List<String> groups, boolean force, Function1<? super RepositoryResult<Articles>, Unit> callback) {
        Intrinsics.checkNotNullParameter(groups, "group");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (force) {
            Timber.Tree broadcast = Timber.Forest;
            Object[] args = new Object[0];
            broadcast.d("Forced, skipping cache", args);
            fetchRemote(groups, callback);
            return;
        }
        cache.fetch(groups, new CacheResultHandler(groups, callback));
    }

    public final void fetchRemote(List<String> groups, Function1<? super RepositoryResult<Articles>, Unit> callback) {
        String message = "Getting articles from remote for " + groups;
        Timber.Tree broadcast = Timber.Forest;
        Object[] args = new Object[0];
        broadcast.d(message, args);
        remoteSource.fetch(groups, new RemoteResultHandler(groups, callback));
    }
}
