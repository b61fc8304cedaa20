/*
 * Callback that receives a repository result holding History lists and draws the first History
 * into a price line chart and a volume bar chart. It also writes the highest and lowest price into
 * the max and min labels. It hides the loading indicator whenever the owner fragment has a
 * context. A failed result, or a History with no records, hides the volume chart and shows a
 * no-data message on the price chart. Prices and volumes come from the same record list, but each
 * chart sorts its own copy before plotting.
 */
package app.articles;

import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dralatec.crypto.R;
import com.dralatec.stocker.repo.history.model.History;
import com.dralatec.stocker.repo.history.model.HistoryRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import app.util.ConfigRepo;

public final class ChartUpdater extends Lambda implements Function1 {
    public final QuoteNewsFragment owner;
    public final LineChart lineChart;
    public final BarChart barChart;

    public ChartUpdater(QuoteNewsFragment owner, LineChart lineChart, BarChart barChart) {
        // Arity one matches the single result argument taken by invoke.
        super(1);
        this.owner = owner;
        this.lineChart = lineChart;
        this.barChart = barChart;
    }

    @Override
    public Object invoke(Object argument) {
        // This cast is unchecked, so an argument that is not a RepositoryResult throws
        // ClassCastException here.
        RepositoryResult<List<History>> result = (RepositoryResult<List<History>>) argument;
        Intrinsics.checkNotNullParameter(result, "it");
        // Results that arrive while the owner has no context are dropped without touching any view.
        if (this.owner.getContext() != null) {
            ConfigRepo.visible(ConfigRepo.findView(this.owner, R.id.chart_loading), false);
            if (result instanceof RepositoryResult.RepositorySuccess) {
                QuoteNewsFragment fragment = this.owner;
                LineChart priceChart = this.lineChart;
                BarChart volumeChart = this.barChart;
                List histories = (List) ((RepositoryResult.RepositorySuccess) result).value;
                Double minPrice = null;
                History history;
                // Only the first History of the list is charted. A null or empty list is handled
                // like a History without records.
                if (histories != null && !histories.isEmpty()) {
                    history = (History) histories.get(0);
                } else {
                    history = null;
                }
                Objects.requireNonNull(fragment);
                Collection records;
                if (history != null) {
                    records = history.history;
                } else {
                    records = null;
                }
                // A missing History, null records and an empty record list all end in this no-data
                // branch.
                if (records == null || records.isEmpty()) {
                    ConfigRepo.visible(volumeChart, false);
                    priceChart.setNoDataText("No chart data available");
                    priceChart.invalidate();
                } else {
                    // Price line, one entry per record
                    ILineDataSet[] lineDataSets = new ILineDataSet[1];
                    Intrinsics.checkNotNull(history);
                    List priceSource = history.history;
                    Intrinsics.checkNotNull(priceSource);
                    // The x value of each point is its position after sorting with
                    // RecordComparator(0), not a field of the record. For example, three records
                    // become points at x 0, 1 and 2.
                    Iterable sortedPrices = CollectionsKt.sortedWith(priceSource, new RecordComparator<>(0));
                    ArrayList<Entry> priceEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedPrices, 10));
                    int index = 0;
                    for (Object item : sortedPrices) {
                        int nextIndex = index + 1;
                        // The index goes below zero only after int overflow, that is after more
                        // than Integer.MAX_VALUE records.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        HistoryRecord record = (HistoryRecord) item;
                        // The double price is narrowed to float, which is the type chart entries
                        // store.
                        priceEntries.add(new Entry(index, (float) record.price));
                        index = nextIndex;
                    }
                    LineDataSet lineDataSet = new LineDataSet(priceEntries, "");
                    lineDataSet.setDrawCircles(false);
                    lineDataSet.setDrawValues(false);
                    lineDataSets[0] = lineDataSet;
                    priceChart.setData(new LineData(lineDataSets));

                    // Volume bars, each at least a tenth of the highest volume
                    Iterable volumeSource = history.history;
                    Intrinsics.checkNotNull(volumeSource);
                    // Volumes are gathered in list order only to find the largest one, so their
                    // order does not matter here.
                    ArrayList volumes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(volumeSource, 10));
                    for (HistoryRecord record : (Iterable<HistoryRecord>) volumeSource) {
                        volumes.add(Long.valueOf(record.volume));
                    }
                    Intrinsics.checkNotNullParameter(volumes, "$this$maxOrNull");
                    Iterator volumeIterator = volumes.iterator();
                    Comparable maxVolume;
                    if (!volumeIterator.hasNext()) {
                        maxVolume = null;
                    } else {
                        maxVolume = (Comparable) volumeIterator.next();
                        while (volumeIterator.hasNext()) {
                            Comparable nextVolume = (Comparable) volumeIterator.next();
                            if (maxVolume.compareTo(nextVolume) < 0) {
                                maxVolume = nextVolume;
                            }
                        }
                    }
                    // The maximum cannot be null here, because this branch runs only for a
                    // non-empty record list.
                    Intrinsics.checkNotNull(maxVolume);
                    // For example, a highest volume of 5000 gives a floor of 500, so a record with
                    // volume 30 is drawn at height 500. Small bars stay visible, but their height
                    // no longer equals their volume.
                    float minBarHeight = ((Number) maxVolume).longValue() * 0.1F;
                    IBarDataSet[] barDataSets = new IBarDataSet[1];
                    // The bars are sorted with RecordComparator(1), not 0, so bar i and price
                    // point i belong to the same record only when both orders agree.
                    Iterable sortedVolumes = CollectionsKt.sortedWith(history.history, new RecordComparator<>(1));
                    ArrayList<BarEntry> barEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedVolumes, 10));
                    int barIndex = 0;
                    for (Object item : sortedVolumes) {
                        int nextBarIndex = barIndex + 1;
                        if (barIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        HistoryRecord record = (HistoryRecord) item;
                        // The long volume is widened to float before Math.max picks the larger of
                        // volume and floor.
                        barEntries.add(new BarEntry(barIndex, Math.max(record.volume, minBarHeight)));
                        barIndex = nextBarIndex;
                    }
                    BarDataSet barDataSet = new BarDataSet(barEntries, "");
                    barDataSet.setDrawValues(false);
                    barDataSets[0] = barDataSet;
                    volumeChart.setData(new BarData(barDataSets));
                    // Both charts are invalidated only after both data sets are in place, so they
                    // redraw together with the new data.
                    priceChart.invalidate();
                    volumeChart.invalidate();

                    // Prices are collected in list order, since only the maximum and minimum are
                    // taken from them.
                    Iterable priceRecords = history.history;
                    ArrayList prices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(priceRecords, 10));
                    for (HistoryRecord historyRecord : (Iterable<HistoryRecord>) priceRecords) {
                        prices.add(Double.valueOf(historyRecord.price));
                    }
                    TextView maxLabel = (TextView) ConfigRepo.findView(fragment, R.id.max);
                    Intrinsics.checkNotNullParameter(prices, "$this$maxOrNull");
                    Iterator maxIterator = prices.iterator();
                    Object maxPrice;
                    if (!maxIterator.hasNext()) {
                        maxPrice = null;
                    } else {
                        double highest = ((Number) maxIterator.next()).doubleValue();
                        while (maxIterator.hasNext()) {
                            highest = Math.max(highest, ((Number) maxIterator.next()).doubleValue());
                        }
                        maxPrice = highest;
                    }
                    // maxPrice is null only for an empty list, which this branch excludes, so
                    // formatValue gets the highest price as a Double.
                    maxLabel.setText(ConfigRepo.formatValue(maxPrice == null ? "" : maxPrice));
                    TextView minLabel = (TextView) ConfigRepo.findView(fragment, R.id.min);
                    Intrinsics.checkNotNullParameter(prices, "$this$minOrNull");
                    Iterator minIterator = prices.iterator();
                    if (minIterator.hasNext()) {
                        double lowest = ((Number) minIterator.next()).doubleValue();
                        while (minIterator.hasNext()) {
                            lowest = Math.min(lowest, ((Number) minIterator.next()).doubleValue());
                        }
                        minPrice = lowest;
                    }
                    // minPrice starts as null where it is declared and stays null only when there
                    // are no prices, in which case an empty string is formatted.
                    minLabel.setText(ConfigRepo.formatValue(minPrice != null ? minPrice : ""));
                }
            } else {
                // A failure result gets the same no-data display as an empty History.
                QuoteNewsFragment fragment = this.owner;
                LineChart priceChart = this.lineChart;
                BarChart volumeChart = this.barChart;
                Objects.requireNonNull(fragment);
                ConfigRepo.visible(volumeChart, false);
                priceChart.setNoDataText("No chart data available");
                priceChart.invalidate();
            }
        }
        // Unit is returned to meet the Function1 contract, whichever branch ran.
        return Unit.INSTANCE;
    }
}
