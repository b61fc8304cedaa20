package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.remoteconfig.AppConfig;
import app.repo.ArticleResult;
import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;

import n.b0;

public final class RemoteSearchRepository implements SearchRepository {

    public final SearchApi api;

    public RemoteSearchRepository() {
        b0.b builder = new b0.b();
        // Register the converter factory
        builder.c.add(n.g0.a.a.c());
        builder.a("https://prod.quotes-app.example/");
        // One API instance per repository; SearchRepositories holds the only shown instance.
        api = builder.b().b(SearchApi.class);
    }

    @Override
    public void search(String query, l_2<? super ArticleResult<List<Quote>>, k_2> callback) {
        h_2.e(query, "query");
        h_2.e(callback, "callback");
        // The crypto flag comes from a lookup keyed by "cryptoProd" and "crypto", with false as
        // default. Results reach the caller only through SearchCallback.
        api.search(
                AppConfig.INSTANCE.getAuthToken(),
                query,
                k.t.d_2.b("cryptoProd", "crypto", false, 2)
        ).v(new SearchCallback(callback));
    }
}
