/*
 * Holds one immutable record of a ticker, a visit count and a long last-visit timestamp, with
 * equality, hashing and text based on all three fields.
 */
package com.dralatec.stocker.userProfile;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * MelroLiaJsonAdapter reads and writes this class field by field, so renaming a field means
 * changing its key there too.
 */
@JsonClass(generateAdapter = true)
public final class MelroLia {
    public final String ticker;
    public final int visits;
    public final long lastVisitTimestamp;

    public MelroLia(String ticker, int visits, long lastVisitTimestamp) {
        // A null ticker is rejected with an exception, and the field is final, so ticker is never
        // null once constructed.
        Intrinsics.checkNotNullParameter(ticker, "ticker");
        this.ticker = ticker;
        this.visits = visits;
        this.lastVisitTimestamp = lastVisitTimestamp;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be a MelroLia with
        // all three fields matching.
        if (this != other) {
            if (other instanceof MelroLia) {
                MelroLia melroLia = (MelroLia) other;
                if (Intrinsics.areEqual(this.ticker, melroLia.ticker) && this.visits == melroLia.visits && this.lastVisitTimestamp == melroLia.lastVisitTimestamp) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String ticker = this.ticker;
        // Computes (tickerHash * 31 + visits) * 31 + Long.hashCode(timestamp), so objects that are
        // equal always hash alike.
        return Long.hashCode(this.lastVisitTimestamp) + ((((ticker != null ? ticker.hashCode() : 0) * 31) + this.visits) * 31);
    }

    @Override
    public String toString() {
        // For example, ticker ABC with 3 visits at 1000 prints MelroLia(ticker=ABC, visits=3,
        // lastVisitTimestamp=1000).
        StringBuilder builder = new StringBuilder("MelroLia(ticker=");
        builder.append(this.ticker);
        builder.append(", visits=");
        builder.append(this.visits);
        builder.append(", lastVisitTimestamp=");
        builder.append(this.lastVisitTimestamp);
        builder.append(")");
        return builder.toString();
    }
}
