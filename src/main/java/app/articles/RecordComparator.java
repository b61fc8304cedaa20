package app.articles;

import com.dralatec.stocker.repo.history.model.HistoryRecord;

import java.util.Comparator;

/**
 * Orders history records by date, oldest first. ChartUpdater sorts the price points with chart 0
 * and the volume bars with chart 1, so point i and bar i show the same day.
 */
public final class RecordComparator<T> implements Comparator<T> {
    public final int chart;

    public RecordComparator(int chart) {
        this.chart = chart;
    }

    @Override
    public int compare(T first, T second) {
        return Long.compare(((HistoryRecord) first).date, ((HistoryRecord) second).date);
    }
}
