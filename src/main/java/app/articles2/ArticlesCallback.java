package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import k.o.b.l_2;
import k.o.c.h_2;

import app.articles.ArticleResult.Failure;
import app.articles.ArticleResult.RepositorySuccess;

import n.a0;

/**
 * Turns call outcomes into ArticleResult values for callback.
 */
public final class ArticlesCallback implements n.f<Articles> {

    public final l_2 callback;

    public ArticlesCallback(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public void a(n.d_2<Articles> call, a0<Articles> response) {
        h_2.e(call, "call");
        h_2.e(response, "response");
        Articles articles = (Articles) response.b;
        // Only the body decides the outcome: a present body is success, and a missing body becomes
        // a Failure.
        if (articles != null) {
            this.callback.e(new RepositorySuccess<>(articles));
        } else {
            this.callback.e(new Failure<>(new Exception("Empty response body")));
        }
    }

    @Override
    public void b(n.d_2<Articles> call, Throwable t) {
        h_2.e(call, "call");
        h_2.e(t, "t");
        // The throwable is passed on unchanged as the Failure's error.
        this.callback.e(new Failure<>(t));
    }
}
