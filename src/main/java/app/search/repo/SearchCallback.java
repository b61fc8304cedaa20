package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.repo.ArticleResult;
import k.k_2;
import k.o.b.l_2;

import n.a0;

/**
 * Turns the call outcome into an ArticleResult for the wrapped callback.
 */
public final class SearchCallback implements n.f<List<Quote>> {
    public final l_2<? super ArticleResult<List<Quote>>, k_2> callback;

    public SearchCallback(l_2<? super ArticleResult<List<Quote>>, k_2> callback) {
        this.callback = callback;
    }

    @Override
    public void a(n.d_2<List<Quote>> call, a0<List<Quote>> response) {
        final List<Quote> quotes = response.b;
        // A response without a body becomes a failure, so callers never get a null list as
        // success.
        if (quotes != null) {
            callback.e(new ArticleResult.RepositorySuccess<>(quotes));
        } else {
            callback.e(new ArticleResult.Failure<>(new IllegalArgumentException("Got null")));
        }
    }

    @Override
    public void b(n.d_2<List<Quote>> call, Throwable t) {
        // The thrown error is passed on unchanged as the failure cause.
        callback.e(new ArticleResult.Failure<>(t));
    }
}
