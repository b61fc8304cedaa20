/*
 * Shared by the cache and the remote source: fetch articles for a list of groups, reporting a
 * RepositoryResult through the callback.
 */
package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.List;

import app.articles.RepositoryResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ArticleSource {
    void fetch(List<String> groups, Function1<? super RepositoryResult<Articles>, Unit> callback);
}
