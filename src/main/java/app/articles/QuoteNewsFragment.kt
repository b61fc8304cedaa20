/*
 * Shows one Quote passed under ARG_QUOTE: a header with ticker, price, change and time, a line
 * chart and a volume bar chart reduced to bare plots, and a grid of statistic labels. The quote is
 * read in onCreate and used in onViewCreated, so the argument must be set before the fragment is
 * created. Chart history is requested from the history cache and delivered through a
 * CacheLookupHandler wrapping a ChartUpdater bound to both charts.
 */
package app.articles

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.history.cache.CacheLookupHandler
import app.history.cache.HistoryRepositories
import app.util.ConfigRepo
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.dralatec.crypto.R
import com.dralatec.stocker.repo.articles.model.Quote
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class QuoteNewsFragment : Fragment() {
    lateinit var quote: Quote

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if arguments are missing or hold no Quote under this key.
        quote = arguments!!.getSerializable("ARG_QUOTE") as Quote
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tickerBasics: View = ConfigRepo.findView(this, R.id.ticker_basics)
        tickerBasics.findViewById<TextView>(R.id.ticker).text = quote.ticker
        tickerBasics.findViewById<TextView>(R.id.price).text = ConfigRepo.formatValue(quote.price)

        val change = tickerBasics.findViewById<TextView>(R.id.change)
        change.text = "${ConfigRepo.formatValue(quote.change)} " +
                "(${ConfigRepo.formatValue(quote.changePercentage)}%)"
        // A positive change shows green3, zero or negative shows red, and a null percentage leaves
        // the text colour as it is.
        quote.changePercentage?.let {
            change.setTextColor(resources.getColor(
                if (it > 0) R.color.green3 else R.color.red
            ))
        }

        // timestamp is read as epoch milliseconds and must be non-null.
        tickerBasics.findViewById<TextView>(R.id.date).text =
            SimpleDateFormat("MMM d, yyyy HH:mm z", Locale.getDefault())
                .format(Date(quote.timestamp!!))

        val chart: LineChart = ConfigRepo.findView(this, R.id.chart)
        chart.setNoDataText("")
        chart.setNoDataTextColor(Color.GRAY)
        val volumeChart: BarChart = ConfigRepo.findView(this, R.id.volume_chart)
        volumeChart.description = Description().apply {
            text = ""
        }
        volumeChart.setNoDataText("")

        // Both charts act as read-only sparklines: no touch, legend, axis lines, labels or grid,
        // and zero viewport offsets so the plot fills the whole view.
        listOf(chart, volumeChart).forEach {
            it.setDrawBorders(false)
            it.setTouchEnabled(false)
            it.setViewPortOffsets(0f, 0f, 0f, 0f)
            it.legend.isEnabled = false

            listOf(it.xAxis, it.axisLeft, it.axisRight).forEach { axis ->
                axis.setDrawAxisLine(false)
                axis.setDrawLabels(false)
                axis.setDrawGridLines(false)
                axis.textColor = it.context!!.resources.getColor(R.color.green)
            }
        }

        // The same ticker list goes to the cache request and to the handler, which passes results
        // to ChartUpdater for the two charts.
        val tickers = ConfigRepo.toTickerList(quote.ticker)
        HistoryRepositories.cache.getHistory(
            tickers,
            CacheLookupHandler(tickers, ChartUpdater(this@QuoteNewsFragment, chart, volumeChart))
        )

        // Each pair ties one label to one quote field, all formatted the same way by
        // ConfigRepo.formatValue.
        listOf(
            ConfigRepo.findView<TextView>(this, R.id.prev_close) to quote.previousClose,
            ConfigRepo.findView<TextView>(this, R.id.open) to quote.open,
            ConfigRepo.findView<TextView>(this, R.id.low) to quote.dayLow,
            ConfigRepo.findView<TextView>(this, R.id.high) to quote.dayHigh,
            ConfigRepo.findView<TextView>(this, R.id.year_low) to quote.yearLow,
            ConfigRepo.findView<TextView>(this, R.id.year_high) to quote.yearHigh,
            ConfigRepo.findView<TextView>(this, R.id.volume) to quote.volume,
            ConfigRepo.findView<TextView>(this, R.id.average_volume) to quote.avgVolume,
            ConfigRepo.findView<TextView>(this, R.id.pe) to quote.pe,
            ConfigRepo.findView<TextView>(this, R.id.eps) to quote.eps,
            ConfigRepo.findView<TextView>(this, R.id.market_cap) to quote.marketCap,
            ConfigRepo.findView<TextView>(this, R.id.shares) to quote.shares
        ).forEach { it.first.text = ConfigRepo.formatValue(it.second) }

        // A missing earnings timestamp reaches formatValue as null instead of being formatted as a
        // date.
        ConfigRepo.findView<TextView>(this, R.id.earnings).text =
            ConfigRepo.formatValue(quote.earningsTimestamp?.let {
                SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date(it))
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ticker_details, container, false)
    }
}
