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

/**
 * Fills the price line and volume bars from a history result. A failed result or an empty history
 * shows the no-data text and hides the bars.
 */
public final class ChartUpdater extends Lambda implements Function1 {
    public final QuoteNewsFragment owner;
    public final LineChart lineChart;
    public final BarChart barChart;

    public ChartUpdater(QuoteNewsFragment quoteNewsFragment, LineChart lineChart, BarChart barChart) {
        super(1);
        this.owner = quoteNewsFragment;
        this.lineChart = lineChart;
        this.barChart = barChart;
    }

    @Override
    public Object invoke(Object obj) {
        RepositoryResult<List<History>> result = (RepositoryResult<List<History>>) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        // Results that arrive while the owner has no context are dropped without touching any view.
        if (this.owner.getContext() != null) {
            // The loading indicator is hidden for every result, success or not.
            ConfigRepo.visible(ConfigRepo.findView(this.owner, R.id.chart_loading), false);
            if (result instanceof RepositoryResult.RepositorySuccess) {
                QuoteNewsFragment owner2 = this.owner;
                LineChart lineChart2 = this.lineChart;
                BarChart barChart2 = this.barChart;
                List histories = (List) ((RepositoryResult.RepositorySuccess) result).value;
                Double minPrice = null;
                History history2;
                if (histories != null && !histories.isEmpty()) {
                    // Only the first History in the list is charted.
                    history2 = (History) histories.get(0);
                } else {
                    history2 = null;
                }
                Objects.requireNonNull(owner2);
                Collection records;
                if (history2 != null) {
                    records = history2.history;
                } else {
                    records = null;
                }
                // A null History, null records and an empty record list all get the no-data state.
                if (records == null || records.isEmpty()) {
                    ConfigRepo.visible(barChart2, false);
                    lineChart2.setNoDataText("No chart data available");
                    lineChart2.invalidate();
                } else {
                    // Price line, one entry per record
                    ILineDataSet[] lineDataSets = new ILineDataSet[1];
                    Intrinsics.checkNotNull(history2);
                    List priceSource = history2.history;
                    Intrinsics.checkNotNull(priceSource);
                    // The x value is the position in the sorted order, not a time, so points are
                    // evenly spaced.
                    Iterable sortedPrices = CollectionsKt.sortedWith(priceSource, new RecordComparator<>(0));
                    ArrayList<Entry> priceEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedPrices, 10));
                    int index = 0;
                    for (Object item : sortedPrices) {
                        int nextIndex = index + 1;
                        // The index starts at 0 and only grows, so this guard trips only on int
                        // overflow.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        HistoryRecord record = (HistoryRecord) item;
                        priceEntries.add(new Entry(index, (float) record.price));
                        index = nextIndex;
                    }
                    LineDataSet lineDataSet = new LineDataSet(priceEntries, "");
                    lineDataSet.setDrawCircles(false);
                    lineDataSet.setDrawValues(false);
                    lineDataSets[0] = lineDataSet;
                    lineChart2.setData(new LineData(lineDataSets));

                    // Volume bars, each at least a tenth of the highest volume
                    Iterable volumeSource = history2.history;
                    Intrinsics.checkNotNull(volumeSource);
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
                    // This is never null here, because the record list was checked to be
                    // non-empty.
                    Intrinsics.checkNotNull(maxVolume);
                    // A max volume of 5000 gives a floor of 500, so a record with volume 20, or 0,
                    // is drawn as 500 and stays visible.
                    float minBarHeight = ((Number) maxVolume).longValue() * 0.1F;
                    IBarDataSet[] barDataSets = new IBarDataSet[1];
                    // Bars are sorted with comparator 1 and prices with comparator 0. Bar i and
                    // point i show the same record only if both give the same order.
                    Iterable sortedVolumes = CollectionsKt.sortedWith(history2.history, new RecordComparator<>(1));
                    ArrayList<BarEntry> barEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedVolumes, 10));
                    int barIndex = 0;
                    for (Object item : sortedVolumes) {
                        int nextBarIndex = barIndex + 1;
                        if (barIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        HistoryRecord record = (HistoryRecord) item;
                        // Math.max of a long and a float yields a float, so very large volumes
                        // lose precision.
                        barEntries.add(new BarEntry(barIndex, Math.max(record.volume, minBarHeight)));
                        barIndex = nextBarIndex;
                    }
                    BarDataSet barDataSet = new BarDataSet(barEntries, "");
                    barDataSet.setDrawValues(false);
                    barDataSets[0] = barDataSet;
                    barChart2.setData(new BarData(barDataSets));
                    // Both charts are redrawn only after both data sets are set.
                    lineChart2.invalidate();
                    barChart2.invalidate();

                    // The min and max labels read the records in their given order, since order
                    // does not change the extremes.
                    Iterable list2 = history2.history;
                    ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (HistoryRecord historyRecord : (Iterable<HistoryRecord>) list2) {
                        arrayList.add(Double.valueOf(historyRecord.price));
                    }
                    TextView textView = (TextView) ConfigRepo.findView(owner2, R.id.max);
                    Intrinsics.checkNotNullParameter(arrayList, "$this$maxOrNull");
                    Iterator it = arrayList.iterator();
                    Object maxPrice;
                    if (!it.hasNext()) {
                        maxPrice = null;
                    } else {
                        double doubleValue = ((Number) it.next()).doubleValue();
                        while (it.hasNext()) {
                            doubleValue = Math.max(doubleValue, ((Number) it.next()).doubleValue());
                        }
                        maxPrice = doubleValue;
                    }
                    // The list is non-empty here, so the "" fallback is not reached.
                    textView.setText(ConfigRepo.formatValue(maxPrice == null ? "" : maxPrice));
                    TextView textView2 = (TextView) ConfigRepo.findView(owner2, R.id.min);
                    Intrinsics.checkNotNullParameter(arrayList, "$this$minOrNull");
                    Iterator it2 = arrayList.iterator();
                    if (it2.hasNext()) {
                        double doubleValue = ((Number) it2.next()).doubleValue();
                        while (it2.hasNext()) {
                            doubleValue = Math.min(doubleValue, ((Number) it2.next()).doubleValue());
                        }
                        minPrice = doubleValue;
                    }
                    textView2.setText(ConfigRepo.formatValue(minPrice != null ? minPrice : ""));
                }
            } else {
                // Any non-success result gets the same no-data state as an empty history.
                QuoteNewsFragment owner3 = this.owner;
                LineChart lineChart3 = this.lineChart;
                BarChart barChart3 = this.barChart;
                Objects.requireNonNull(owner3);
                ConfigRepo.visible(barChart3, false);
                lineChart3.setNoDataText("No chart data available");
                lineChart3.invalidate();
            }
        }
        return Unit.INSTANCE;
    }
}
