/*
 * Immutable record of a date, a price and a volume, compared by value; all three fields are
 * primitives, so none can be null.
 */
package com.dralatec.stocker.repo.history.model;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class HistoryRecord {

    public final long date;

    public final double price;

    public final long volume;

    public HistoryRecord(long date, double price, long volume) {
        this.date = date;
        this.price = price;
        this.volume = volume;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof HistoryRecord) {
            HistoryRecord otherRecord = (HistoryRecord) other;
            // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which agrees with
            // the Double.hashCode used below.
            return this.date == otherRecord.date
                    &&  Double.compare(this.price, otherRecord.price) == 0
                    && this.volume == otherRecord.volume;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: date 1, price 0.0 and volume 2 give 1, then 1 * 31 + 0 = 31, then 31 * 31 + 2 =
        // 963.
        int hash = Long.hashCode(date);
        hash = hash * 31 + Double.hashCode(price);
        hash = hash * 31 + Long.hashCode(volume);
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("HistoryRecord(date=");
        builder.append(this.date);
        builder.append(", price=");
        builder.append(this.price);
        builder.append(", volume=");
        builder.append(this.volume);
        builder.append(")");
        return builder.toString();
    }
}
