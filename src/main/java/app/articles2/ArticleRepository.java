package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.List;

import app.articles.ArticleResult;

import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;

/**
 * Cache-first lookup. A cache failure or expiry falls through to the remote source, and successful
 * remote results refill the cache.
 */
public final class ArticleRepository {

    public static final ArticleRepository instance = new ArticleRepository();
    public static final ArticleSource remoteSource = new RemoteArticleSource();
    public static final ArticleCache cache = new MemoryArticleCache();

    public final void getArticles(List<String> list, boolean force, l_2<? super ArticleResult<Articles>, k_2> callback) {
        String str = "group";
        h_2.e(list, str);
        String str2 = "callback";
        h_2.e(callback, str2);
        // force skips only the cache read. A successful remote result is still cached by
        // RemoteResultHandler.
        if (force) {
            o.a.a.b broadcast = o.a.a.d;
            Object[] args = new Object[0];
            broadcast.a("Forced, skipping cache", args);
            fetchRemote(list, callback);
            return;
        }
        cache.fetch(list, new CacheResultHandler(list, callback));
    }

    public final void fetchRemote(List<String> list, l_2<? super ArticleResult<Articles>, k_2> callback) {
        String sb = "Getting articles from remote for " + list;
        o.a.a.b broadcast = o.a.a.d;
        Object[] args = new Object[0];
        broadcast.a(sb, args);
        // Remote results always pass through RemoteResultHandler, which decides what gets cached.
        remoteSource.fetch(list, new RemoteResultHandler(list, callback));
    }
}
