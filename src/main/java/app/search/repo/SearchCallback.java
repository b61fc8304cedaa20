/*
 * Bridges Retrofit's two-method callback to a single function that receives either outcome.
 */
package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the call outcome into an RepositoryResult for the wrapped callback.
 */
public final class SearchCallback implements Callback<List<Quote>> {
    public final Function1<? super RepositoryResult<List<Quote>>, Unit> callback;

    public SearchCallback(Function1<? super RepositoryResult<List<Quote>>, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<Quote>> call, Response<List<Quote>> response) {
        // Retrofit's body() is null for non-2xx responses as well as for empty bodies, so HTTP
        // errors also arrive as the "Got null" Failure and never reach onFailure.
        final List<Quote> quotes = response.body();
        if (quotes != null) {
            callback.invoke(new RepositoryResult.RepositorySuccess<>(quotes));
        } else {
            callback.invoke(new RepositoryResult.Failure<>(new IllegalArgumentException("Got null")));
        }
    }

    @Override
    public void onFailure(Call<List<Quote>> call, Throwable t) {
        // Network and response-conversion errors arrive here and are passed on unchanged as the
        // Failure's error.
        callback.invoke(new RepositoryResult.Failure<>(t));
    }
}
