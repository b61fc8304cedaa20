/*
 * Builds a Retrofit client for the search endpoint once per instance. It sends asynchronous search
 * calls carrying the app's auth token and hands each outcome to SearchCallback, which converts it
 * into a RepositoryResult.
 */
package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.remoteconfig.AppConfig;
import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RemoteSearchRepository implements SearchRepository {

    public final SearchApi api;

    public RemoteSearchRepository() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Register the converter factory
        builder.addConverterFactory(MoshiConverterFactory.create());
        // The app.server.url system property overrides the built-in default when set; Retrofit
        // rejects a base URL that does not end in a slash.
        builder.baseUrl(System.getProperty("app.server.url", "https://prod.quotes-app.example/"));
        api = builder.build().create(SearchApi.class);
    }

    @Override
    public void search(String query, Function1<? super RepositoryResult<List<Quote>>, Unit> callback) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The crypto flag is set because the "cryptoProd" flavour name contains "crypto". Results
        // reach the caller only through SearchCallback.
        api.search(
                AppConfig.getAuthToken(),
                query,
                "cryptoProd".contains("crypto")
        ).enqueue(new SearchCallback(callback));
    }
}
