package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.repo.ArticleResult;
import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;
import k.o.c.i_2;

/**
 * Cache hits go straight to the caller; any cache failure, miss or expiry, falls back to the
 * remote repository.
 */
public final class CacheLookupCallback extends i_2 implements l_2<ArticleResult<? extends List<Quote>>, k_2> {
    public final String query;
    public final l_2 callback;

    public CacheLookupCallback(String query, l_2 callback) {
        super(1);
        this.query = query;
        this.callback = callback;
    }

    @Override
    public k_2 e(ArticleResult<? extends List<Quote>> it) {
        h_2.e(it, "it");
        if (it instanceof ArticleResult.RepositorySuccess) {
            o.a.a.d.a("Found search in cache for " + query);
            callback.e(it);
        } else if (it instanceof ArticleResult.Failure) {
            o.a.a.d.a("Failed to get from cache: " + ((ArticleResult.Failure<List<Quote>>) it).error.getMessage());
            o.a.a.d.a("Getting search from remote for " + query);
            // RemoteFallbackCallback stores a successful remote result back into the cache.
            SearchRepositories.remoteRepository.search(query, new RemoteFallbackCallback(query, callback));
        }
        return k_2.a;
    }
}
