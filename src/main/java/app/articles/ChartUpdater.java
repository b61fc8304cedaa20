package app.articles;

import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.dralatec.crypto.R;
import com.dralatec.stocker.repo.history.model.History;
import com.dralatec.stocker.repo.history.model.HistoryRecord;

import app.main.articles.result.ArticleResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Fills the price line and volume bars from a history result. A failed result or an empty history
 * shows the no-data text and hides the bars.
 */
public final class ChartUpdater extends k.o.c.i_2 implements k.o.b.l_2<ArticleResult<List<? extends History>>, k.k_2> {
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
    public Object e(Object obj) {
        ArticleResult<List<History>> articleResult = (ArticleResult<List<History>>) obj;
        k.o.c.h_2.e(articleResult, "it");
        // Results that arrive while owner.k() is null are dropped without touching any view.
        if (this.owner.k() != null) {
            // The loading indicator is hidden for every result, success or not.
            d.f.b.e.a.C0(d.f.b.e.a.D(this.owner, R.id.chart_loading), false);
            if (articleResult instanceof ArticleResult.RepositorySuccess) {
                QuoteNewsFragment owner2 = this.owner;
                LineChart lineChart2 = this.lineChart;
                BarChart barChart2 = this.barChart;
                List histories = (List) ((ArticleResult.RepositorySuccess) articleResult).value;
                Double minPrice = null;
                History history2;
                if (histories != null) {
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
                    d.f.b.e.a.C0(barChart2, false);
                    lineChart2.setNoDataText("No chart data available");
                    lineChart2.invalidate();
                } else {
                    // Price line, one entry per record
                    d.e.a.a.h.b.e[] lineDataSets = new d.e.a.a.h.b.e[1];
                    k.o.c.h_2.c(history2);
                    List priceSource = history2.history;
                    k.o.c.h_2.c(priceSource);
                    // The x value is the position in the sorted order, not a time, so points are
                    // evenly spaced.
                    Iterable sortedPrices = k.l.c.g(priceSource, new unnamed.RecordComparator<>(0));
                    ArrayList<d.e.a.a.e.j_2> priceEntries = new ArrayList<>(d.f.b.e.a.k(sortedPrices, 10));
                    int index = 0;
                    for (Object item : sortedPrices) {
                        int nextIndex = index + 1;
                        // The index starts at 0 and only grows, so this guard trips only on int
                        // overflow.
                        if (index < 0) {
                            k.l.c.i();
                            throw null;
                        }
                        HistoryRecord record = (HistoryRecord) item;
                        priceEntries.add(new d.e.a.a.e.j_2(index, (float) record.price));
                        index = nextIndex;
                    }
                    d.e.a.a.e.l_2 lineDataSet = new d.e.a.a.e.l_2(priceEntries, "");
                    lineDataSet.H = false;
                    lineDataSet.j = false;
                    lineDataSets[0] = lineDataSet;
                    lineChart2.setData(new d.e.a.a.e.k_2(lineDataSets));

                    // Volume bars, each at least a tenth of the highest volume
                    Iterable volumeSource = history2.history;
                    k.o.c.h_2.c(volumeSource);
                    ArrayList volumes = new ArrayList<>(d.f.b.e.a.k(volumeSource, 10));
                    for (HistoryRecord record : (Iterable<HistoryRecord>) volumeSource) {
                        volumes.add(Long.valueOf(record.volume));
                    }
                    k.o.c.h_2.e(volumes, "$this$maxOrNull");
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
                    k.o.c.h_2.c(maxVolume);
                    // A max volume of 5000 gives a floor of 500, so a record with volume 20, or 0,
                    // is drawn as 500 and stays visible.
                    float minBarHeight = ((Number) maxVolume).longValue() * 0.1F;
                    d.e.a.a.h.b.a[] barDataSets = new d.e.a.a.h.b.a[1];
                    // Bars are sorted with comparator 1 and prices with comparator 0. Bar i and
                    // point i show the same record only if both give the same order.
                    Iterable sortedVolumes = k.l.c.g(history2.history, new unnamed.RecordComparator<>(1));
                    ArrayList<d.e.a.a.e.c> barEntries = new ArrayList<>(d.f.b.e.a.k(sortedVolumes, 10));
                    int barIndex = 0;
                    for (Object item : sortedVolumes) {
                        int nextBarIndex = barIndex + 1;
                        if (barIndex < 0) {
                            k.l.c.i();
                            throw null;
                        }
                        HistoryRecord record = (HistoryRecord) item;
                        // Math.max of a long and a float yields a float, so very large volumes
                        // lose precision.
                        barEntries.add(new d.e.a.a.e.c(barIndex, Math.max(record.volume, minBarHeight)));
                        barIndex = nextBarIndex;
                    }
                    d.e.a.a.e.b barDataSet = new d.e.a.a.e.b(barEntries, "");
                    barDataSet.j = false;
                    barDataSets[0] = barDataSet;
                    barChart2.setData(new d.e.a.a.e.a(barDataSets));
                    // Both charts are redrawn only after both data sets are set.
                    lineChart2.invalidate();
                    barChart2.invalidate();

                    // The min and max labels read the records in their given order, since order
                    // does not change the extremes.
                    Iterable list2 = history2.history;
                    ArrayList arrayList = new ArrayList<>(d.f.b.e.a.k(list2, 10));
                    for (HistoryRecord historyRecord : (Iterable<HistoryRecord>) list2) {
                        arrayList.add(Double.valueOf(historyRecord.price));
                    }
                    TextView textView = (TextView) d.f.b.e.a.D(owner2, R.id.max);
                    k.o.c.h_2.e(arrayList, "$this$maxOrNull");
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
                    textView.setText(d.f.b.e.a.b(maxPrice == null ? "" : maxPrice));
                    TextView textView2 = (TextView) d.f.b.e.a.D(owner2, R.id.min);
                    k.o.c.h_2.e(arrayList, "$this$minOrNull");
                    Iterator it2 = arrayList.iterator();
                    if (it2.hasNext()) {
                        double doubleValue = ((Number) it2.next()).doubleValue();
                        while (it2.hasNext()) {
                            doubleValue = Math.min(doubleValue, ((Number) it2.next()).doubleValue());
                        }
                        minPrice = doubleValue;
                    }
                    textView2.setText(d.f.b.e.a.b(minPrice != null ? minPrice : ""));
                }
            } else {
                // Any non-success result gets the same no-data state as an empty history.
                QuoteNewsFragment owner3 = this.owner;
                LineChart lineChart3 = this.lineChart;
                BarChart barChart3 = this.barChart;
                Objects.requireNonNull(owner3);
                d.f.b.e.a.C0(barChart3, false);
                lineChart3.setNoDataText("No chart data available");
                lineChart3.invalidate();
            }
        }
        return k.k_2.a;
    }
}
