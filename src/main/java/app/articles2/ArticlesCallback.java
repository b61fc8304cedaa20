/*
 * Adapts Retrofit's callback to the RepositoryResult callback that RemoteArticleSource passes in,
 * so each call outcome ends in one callback invocation.
 */
package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.articles.RepositoryResult.Failure;
import app.articles.RepositoryResult.RepositorySuccess;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns call outcomes into RepositoryResult values for callback.
 */
public final class ArticlesCallback implements Callback<Articles> {

    public final Function1 callback;

    public ArticlesCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<Articles> call, Response<Articles> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Retrofit gives a null body for non-2xx responses, so HTTP errors as well as empty bodies
        // become the "Empty response body" failure.
        Articles articles = (Articles) response.body();
        if (articles != null) {
            this.callback.invoke(new RepositorySuccess<>(articles));
        } else {
            this.callback.invoke(new Failure<>(new Exception("Empty response body")));
        }
    }

    @Override
    public void onFailure(Call<Articles> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Network and conversion errors arrive here and are passed on unchanged as the failure's
        // error.
        this.callback.invoke(new Failure<>(t));
    }
}
