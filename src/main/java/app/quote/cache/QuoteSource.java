/*
 * Callback-style quote lookup: InMemoryQuoteCache answers before returning, and
 * RemoteQuoteRepository answers later from a Retrofit enqueue.
 */
package app.quote.cache;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface QuoteSource {

    void getQuotes(List<String> tickers, Function1<? super RepositoryResult<List<Quote>>, Unit> callback);

}
