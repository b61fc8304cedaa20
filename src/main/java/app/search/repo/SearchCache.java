/*
 * Extends a search repository with storing of results, for cache implementations.
 */
package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

public interface SearchCache extends SearchRepository {

    void put(String query, List<Quote> quotes);

}
