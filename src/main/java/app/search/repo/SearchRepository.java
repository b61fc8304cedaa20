package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.repo.ArticleResult;
import k.k_2;
import k.o.b.l_2;

public interface SearchRepository {

    /**
     * The outcome reaches the caller only through the callback, as success or failure.
     */
    void search(String query, l_2<? super ArticleResult<List<Quote>>, k_2> callback);

}
