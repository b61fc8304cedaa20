/*
 * Shared asynchronous search contract: results arrive through the callback as a RepositoryResult
 * instead of a return value.
 */
package app.search.repo;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SearchRepository {

    void search(String query, Function1<? super RepositoryResult<List<Quote>>, Unit> callback);

}
