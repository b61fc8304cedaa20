/*
 * Fetches quotes over HTTP. The constructor builds one Retrofit QuoteApi with a Gson converter.
 * getQuotes sends the comma-joined tickers with the current auth token and enqueues the call.
 * QuoteCallback turns the response into a RepositoryResult for the caller's callback. Caching
 * happens in RemoteQuoteFetchHandler, not here.
 */
package app.quote.cache;

import com.dralatec.stocker.repo.articles.model.Quote;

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
import retrofit2.converter.gson.GsonConverterFactory;

public final class RemoteQuoteRepository implements QuoteSource {

    public final QuoteApi api;

    public RemoteQuoteRepository() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Gson turns the JSON body into List<Quote>; the factory has to be added before build() to
        // apply to this Retrofit instance.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // Retrofit requires the base URL to end in "/". Because the endpoint path starts with "/",
        // any path segment in the base URL is replaced rather than extended.
        retrofitBuilder.baseUrl(System.getProperty("app.server.url", "https://backend.example/"));
        this.api = retrofitBuilder.build().create(QuoteApi.class);
    }

    @Override
    public void getQuotes(List<String> tickers, Function1<? super RepositoryResult<List<Quote>>, Unit> onFetched) {
        // The auth token is read on every request. enqueue returns immediately, and QuoteCallback
        // later invokes onFetched.
        this.api.fetchQuotes(AppConfig.getAuthToken(), CollectionsKt.joinToString(tickers, ",", "", "", -1, "...", null)).enqueue(new QuoteCallback(onFetched));
    }

    private final class QuoteCallback implements Callback<List<Quote>> {

        private final Function1<? super RepositoryResult<List<Quote>>, Unit> callback;

        public QuoteCallback(Function1<? super RepositoryResult<List<Quote>>, Unit> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<List<Quote>> call, Response<List<Quote>> response) {
            List<Quote> body = response.body();
            // A non-null body is reported as a success, and a missing one (an HTTP error status)
            // as a Failure.
            if (body != null) {
                // A 2xx response with an empty list is still reported as a success here;
                // RemoteQuoteFetchHandler rejects it.
                this.callback.invoke(new RepositoryResult.RepositorySuccess<List<Quote>>(body));
            } else {
                this.callback.invoke(new RepositoryResult.Failure<List<Quote>>(new Exception("Empty response body")));
            }
        }

        @Override
        public void onFailure(Call<List<Quote>> call, Throwable t) {
            // Network and response-parsing errors both arrive here and are wrapped as a Failure
            // with the original throwable.
            this.callback.invoke(new RepositoryResult.Failure<List<Quote>>(t));
        }
    }
}
