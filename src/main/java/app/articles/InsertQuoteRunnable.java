/*
 * Moves a quote to the front of the SearchFragment's quotes list and, only while search results
 * are showing, pushes that list to the SearchAdapter. The list is edited in place, and a quote
 * with the same ticker is matched and removed before insertion.
 */
package app.articles;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Moves the quote to the top of the search list, replacing an entry with the same ticker. */
public final class InsertQuoteRunnable implements Runnable {
    public final SearchFragment parent;
    public final Quote quote;
    public final SearchAdapter adapter;

    @Override
    public final void run() {
        List quotes = (List) parent.quotes;
        Object found;
        // If quotes is null, nothing is inserted.
        if (quotes != null) {
            findExisting: {
                Iterator iterator = quotes.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    Quote existing = (Quote) candidate;
                    if (Intrinsics.areEqual(existing.ticker, quote.ticker)) {
                        found = candidate;
                        break findExisting;
                    }
                }
                found = null;
            }
            Quote old = (Quote) found;
            if (old != null) {
                quotes.remove(old);
            }

            // Example: [A, B, C] plus a new B becomes [B, A, C]; with no existing B it becomes [B,
            // A, B, C] minus nothing, i.e. just prepended.
            quotes.add(0, quote);
        }

        if (parent.showingResults) {
            adapter.submitList((List) parent.quotes);
            // The same list object is submitted again after in-place edits. ListAdapter ignores a
            // submitList of the list it already holds, so the explicit notify forces a rebind.
            adapter.notifyDataSetChanged();
        }
    }

    public InsertQuoteRunnable(SearchFragment parent, Quote quote, SearchAdapter adapter) {
        this.parent = parent;
        this.quote = quote;
        this.adapter = adapter;
    }
}
