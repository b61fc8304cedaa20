/*
 * Immutable pair of a ticker and its list of history records, with value-based equals and
 * hashCode. The annotation makes Moshi use HistoryJsonAdapter, which it finds by class name.
 */
package com.dralatec.stocker.repo.history.model;

import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class History {

    public final String ticker;

    /**
     * May be null; only ticker is checked in the constructor.
     */
    public final List<HistoryRecord> history;

    public History(String ticker, List<HistoryRecord> history) {
        Intrinsics.checkNotNullParameter(ticker, "ticker");
        this.ticker = ticker;
        this.history = history;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof History) {
            History otherHistory = (History) other;
            return Intrinsics.areEqual(this.ticker, otherHistory.ticker)
                    && Intrinsics.areEqual(this.history, otherHistory.history);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals, which compares both fields. Example: ticker "A" (hash 65) with an
        // empty list (hash 1) gives 65 * 31 + 1 = 2016.
        int hash = (ticker != null ? ticker.hashCode() : 0);
        hash = (hash * 31) + (history != null ? history.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("History(ticker=");
        builder.append(this.ticker);
        // Labels the list with its JSON name, history_5d, rather than the field name.
        builder.append(", history_5d=");
        builder.append(this.history);
        builder.append(")");
        return builder.toString();
    }
}
