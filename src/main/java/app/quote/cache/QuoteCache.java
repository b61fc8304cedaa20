/*
 * Quote source that can also store fetched quotes under a ticker list.
 */
package app.quote.cache;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

public interface QuoteCache extends QuoteSource {
    void store(List<String> tickers, List<Quote> quotes);
}
