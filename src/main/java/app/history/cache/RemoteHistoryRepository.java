/*
 * Fetches history over HTTP. The constructor builds one Retrofit HistoryApi. getHistory sends the
 * comma-joined tickers with the current auth token and enqueues the call. HistoryCallback turns
 * the response into a RepositoryResult for the caller's callback. Nothing is cached here; caching
 * happens in RemoteFetchHandler.
 */
package app.history.cache;

import com.dralatec.stocker.repo.history.model.History;

import java.util.List;

import app.remoteconfig.AppConfig;
import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RemoteHistoryRepository implements HistorySource {

    public final HistoryApi api;

    public RemoteHistoryRepository() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The Moshi converter must be added before build() so List<History> bodies can be
        // deserialized; it reads the records under "history_5d" through HistoryJsonAdapter.
        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create());
        // The server URL comes from the app.server.url system property. Retrofit requires it to
        // end in "/". Because the endpoint path starts with "/", any path segment in the base URL
        // is replaced rather than extended.
        retrofitBuilder.baseUrl(System.getProperty("app.server.url", "https://backend.example/"));
        this.api = retrofitBuilder.build().create(HistoryApi.class);
    }

    @Override
    public void getHistory(List<String> tickers, Function1<? super RepositoryResult<List<History>>, Unit> onFetched) {
        // The auth token is read on every call, so a token changed in AppConfig applies to the
        // next request. enqueue returns at once, and the callback runs later.
        this.api.fetchHistory(AppConfig.getAuthToken(), CollectionsKt.joinToString(tickers, ",", "", "", -1, "...", null)).enqueue(new HistoryCallback(onFetched));
    }

    private final class HistoryCallback implements Callback<List<History>> {

        private final Function1<? super RepositoryResult<List<History>>, Unit> callback;

        public HistoryCallback(Function1<? super RepositoryResult<List<History>>, Unit> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<List<History>> call, Response<List<History>> response) {
            List<History> body = response.body();
            // A non-null body is reported as a success, and a missing one (an HTTP error status)
            // as a Failure.
            if (body != null) {
                // A 2xx response with an empty list still counts as a success here;
                // RemoteFetchHandler is what rejects it.
                this.callback.invoke(new RepositoryResult.RepositorySuccess<List<History>>(body));
            } else {
                this.callback.invoke(new RepositoryResult.Failure<List<History>>(new Exception("Empty response body")));
            }
        }

        @Override
        public void onFailure(Call<List<History>> call, Throwable t) {
            // Network errors and response-parsing errors both arrive here and are passed on as a
            // Failure wrapping the original throwable.
            this.callback.invoke(new RepositoryResult.Failure<List<History>>(t));
        }
    }
}
