/*
 * Runs a search screen whose list shows quotes for up to 20 recently visited tickers until a
 * search replaces them. onViewCreated binds the activity toolbar's search bar and the placeholder,
 * starts the cached quote lookup and hands the adapter to SearchQueryListener, which reads and
 * writes query, quotes, showingResults and placeHolder on this fragment. searchBar is lateinit, so
 * onResume and onStop rely on onViewCreated having run first. On resume, a saved query is
 * submitted again; otherwise the bar takes focus with the keyboard open.
 */
package app.articles

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articles.RepositoryResult.RepositorySuccess
import app.quote.cache.QuoteLookupHandler
import app.quote.cache.QuoteRepositories
import app.melrolia.MelroLiaHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.dralatec.crypto.R
import com.dralatec.stocker.repo.articles.model.Quote
import com.dralatec.stocker.userProfile.MelroLia

class SearchFragment : Fragment() {
    lateinit var searchBar: SearchView
    lateinit var placeHolder: View
    /**
     * Last submitted non-empty query, set by SearchQueryListener; while it is null, onResume opens
     * the keyboard instead of rerunning a search.
     */
    var query: String? = null
    /**
     * Recent-ticker quotes kept so that clearing the search text can put them back; stays null if
     * the cache lookup fails or returns no value.
     */
    @JvmField var quotes: List<Quote>? = null
    /**
     * True while the list shows the recent-ticker quotes, false after a search result or the
     * no-results state.
     */
    @JvmField var showingResults = false
    /**
     * Tracks the window between onResume and onPause; SearchQueryListener ignores cleared text
     * outside it.
     */
    var resumed = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar and its search bar belong to the hosting activity rather than this
        // fragment's layout, so they are looked up through activity.
        val toolbar = activity!!.findViewById<Toolbar>(R.id.toolbar)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SearchFragment.context!!, LinearLayoutManager.VERTICAL, false)
        }
        // The item callback posts InsertQuoteRunnable on the main looper 200 ms later, passing the
        // fragment, the tapped quote and the adapter.
        val adapter = SearchAdapter { quoteAdapter, quote ->
            Handler(Looper.getMainLooper()).postDelayed(InsertQuoteRunnable(this, quote, quoteAdapter), 200L)
        }.apply {
            recyclerView.adapter = this
        }
        searchBar = toolbar.findViewById(R.id.searchbar)
        placeHolder = view.findViewById(R.id.placeholder)

        //20 most recent ticker logs, newest first
        val tickerLogs = MelroLiaHolder.tickersLog.loadAllLogs().sortedWith(TickerComparator()).reversed().take(20)
        // With no logs the placeholder stays visible and no lookup runs. The comparator puts null
        // timestamps first, so after reversed() they fall last and are cut first; with 25 logs,
        // the 5 oldest are dropped.
        if (tickerLogs.isNotEmpty()) {
            placeHolder.visibility = View.GONE
            val tickers = tickerLogs.map(MelroLia::ticker)
            // The lookup is asynchronous; quotes and showingResults change only when it reports
            // success with a non-null value.
            QuoteRepositories.cache.getQuotes(tickers, QuoteLookupHandler(tickers) {
                when(it) {
                    is RepositorySuccess -> {
                        it.value?.toMutableList()?.let { list ->
                            quotes = list
                            showingResults = true
                            adapter.submitList(it.value)
                        }
                    }
                    // A failed lookup leaves the list empty
                    else -> {}
                }
            })
        }

        // The listener shares this adapter, so search results and the restored recent quotes
        // replace each other in the same list.
        searchBar.setOnQueryTextListener(SearchQueryListener(this, adapter))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_search, container, false)

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true

        // Logged on every resume, so coming back to this screen counts as a new screen view.
        FirebaseAnalytics.getInstance(context!!).logEvent("screen_view", Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "Search")
        })

        // The notification icon and title are activity views hidden in favour of the search bar;
        // this class does not show them again.
        activity!!.findViewById<View>(R.id.notifications).visibility = View.GONE
        searchBar.visibility = View.VISIBLE
        activity!!.findViewById<View>(R.id.title).visibility = View.GONE

        if (query != null) {
            //submit the saved query again through the view's message queue instead of immediately
            searchBar.post {
                // Passing true makes SearchView call onQueryTextSubmit, so the saved query is
                // searched again and the list refilled.
                searchBar.setQuery(query, true)
            }
        } else {
            //show keyboard so user can immediately type
            searchBar.requestFocus()
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchBar, 0)
        }
    }

    override fun onStop() {
        super.onStop()
        searchBar.clearFocus()
    }

    companion object {
        /**
         * Shared no-results state for empty or failed searches: shows the placeholder, clears the
         * list and clears showingResults; the toast is skipped when the fragment has no context.
         */
        fun showNoResults(fragment: SearchFragment, adapter: SearchAdapter) {
            fragment.apply {
                placeHolder.visibility = View.VISIBLE
                showingResults = false
                adapter.submitList(emptyList())
                context?.let {
                    Toast.makeText(it, "No results found", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
