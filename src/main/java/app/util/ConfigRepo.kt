package app.util

import android.view.View
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.JsonAdapter
import java.text.NumberFormat
import java.util.Locale

/**
 * The small helpers the screens share: analytics events without parameters, view lookups,
 * visibility and value formatting.
 */
object ConfigRepo {

    /** Logs an event that carries no parameters. */
    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, name: String) = analytics.logEvent(name, null)

    /** Finds a view of the fragment's own view; the view must exist. */
    @JvmStatic
    fun <T : View> findView(fragment: Fragment, id: Int): T = fragment.requireView().findViewById<T>(id)

    /** VISIBLE when visible, GONE otherwise. */
    @JvmStatic
    @JvmOverloads
    fun View.visible(visible: Boolean = true) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Numbers with at most two decimals in US form, e.g. 1234.567 gives "1,234.57"; null gives "-". */
    @JvmStatic
    fun formatValue(value: Any?): String = when (value) {
        null -> "-"
        is Number -> NumberFormat.getNumberInstance(Locale.US).apply { maximumFractionDigits = 2 }.format(value)
        else -> value.toString()
    }

    /** Parses JSON with the adapter, declaring no checked exception to Java callers. */
    @JvmStatic
    fun <T> fromJson(adapter: JsonAdapter<T>, json: String): T? = adapter.fromJson(json)

    /** The ticker list that the repositories take for one ticker. */
    @JvmStatic
    fun toTickerList(ticker: String): List<String> = listOf(ticker)
}
