/*
 * History source that can also store fetched histories under a ticker list.
 */
package app.history.cache;

import com.dralatec.stocker.repo.history.model.History;

import java.util.List;

public interface HistoryCache extends HistorySource {
    void store(List<String> tickers, List<History> histories);
}
