package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.repo.ArticleResult;
import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;
import k.o.c.i_2;

public final class RemoteFallbackCallback extends i_2 implements l_2<ArticleResult<? extends List<Quote>>, k_2> {
    public final String query;
    public final l_2 callback;

    public RemoteFallbackCallback(String query, l_2 callback) {
        super(1);
        this.query = query;
        this.callback = callback;
    }

    @Override
    public k_2 e(ArticleResult<? extends List<Quote>> it) {
        h_2.e(it, "it");
        if (it instanceof ArticleResult.RepositorySuccess) {
            final ArticleResult.RepositorySuccess remote = (ArticleResult.RepositorySuccess) it;
            // Null data turns into a failure, so the cache never stores null and the caller never
            // sees a null success.
            if (remote.data == null) {
                o.a.a.d.a("Failed to get search from remote for " + query + " : got null");
                callback.e(new ArticleResult.Failure<>(new IllegalArgumentException("Got null")));
            } else {
                o.a.a.d.a("Successfully got search from remote for " + query);
                // The cache is filled before the caller is notified, so a search started from the
                // callback already finds this result.
                SearchRepositories.cacheRepository.put(query, (List<Quote>) remote.data);
                callback.e(it);
            }
        } else if (it instanceof ArticleResult.Failure) {
            o.a.a.d.a("Failed to get search from remote for " + query + " : " + ((ArticleResult.Failure<List<Quote>>) it).error);
            // Remote failures are passed on as they are; nothing is cached.
            callback.e(it);
        }
        return k_2.a;
    }
}
