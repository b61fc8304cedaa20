package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.List;

import app.articles.ArticleResult;

import k.k_2;
import k.o.b.l_2;

/**
 * Delivers articles for a list of groups asynchronously through callback.
 */
public interface ArticleSource {
    void fetch(List<String> list, l_2<? super ArticleResult<Articles>, k_2> callback);
}
