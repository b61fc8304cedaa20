package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.List;

import app.articles.RepositoryResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Cache-first lookup. A cache failure or expiry falls through to the remote source, and successful
 * remote results refill the cache.
 */
public final class ArticleRepository {

    public static final ArticleRepository INSTANCE = new ArticleRepository();
    public static final ArticleSource remoteSource = new RemoteArticleSource();
    public static final ArticleCache cache = new MemoryArticleCache();

    public final void getArticles(List<String> list, boolean force, Function1<? super RepositoryResult<Articles>, Unit> callback) {
        String str = "group";
        Intrinsics.checkNotNullParameter(list, str);
        String str2 = "callback";
        Intrinsics.checkNotNullParameter(callback, str2);
        // force skips only the cache read. A successful remote result is still cached by
        // RemoteResultHandler.
        if (force) {
            Timber.Tree broadcast = Timber.Forest;
            Object[] args = new Object[0];
            broadcast.d("Forced, skipping cache", args);
            fetchRemote(list, callback);
            return;
        }
        cache.fetch(list, new CacheResultHandler(list, callback));
    }

    public final void fetchRemote(List<String> list, Function1<? super RepositoryResult<Articles>, Unit> callback) {
        String sb = "Getting articles from remote for " + list;
        Timber.Tree broadcast = Timber.Forest;
        Object[] args = new Object[0];
        broadcast.d(sb, args);
        // Remote results always pass through RemoteResultHandler, which decides what gets cached.
        remoteSource.fetch(list, new RemoteResultHandler(list, callback));
    }
}
