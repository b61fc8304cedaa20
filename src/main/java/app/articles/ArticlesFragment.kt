/*
 * Shows a vertical list of articles and, optionally, a horizontal strip of quotes for a list of
 * ticker groups, with data fetched through ArticleRepository. newInstance packs the options into
 * the arguments Bundle, onCreate reads them back, and onViewCreated binds the views and adapters.
 * Each onStart calls startShimmerRefresh when more than 15 minutes have passed since the last
 * onStop. loadArticles fills both adapters from the repository callback, and showContent ends
 * every load. Pull-to-refresh stays disabled until the first showContent.
 */
package app.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.dralatec.crypto.R
import app.articles2.ArticleRepository
import app.util.ConfigRepo.visible
import java.util.concurrent.TimeUnit

/**
 * A simple [Fragment] subclass.
 * Use the [ArticlesFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ArticlesFragment : Fragment() {

  lateinit var articlesRecyclerView: RecyclerView
  private lateinit var quotesRecyclerView: RecyclerView
  private lateinit var articlesAdapter: NewsAdapter
  private var quotesAdapter: QuotesAdapter? = null
  private lateinit var shimmerPlaceholder: ShimmerFrameLayout
  private lateinit var errorPlaceholder: View
  private lateinit var swipeRefreshLayout: SwipeRefreshLayout
  /**
   * Starts at zero, so the first onStart sees a very large elapsed time and always refreshes.
   */
  private var lastRefreshMillis: Long = 0L

  lateinit var tickerGroups: List<String>

  private var quotesVisible: Boolean = true
  private var articleTickerVisible: Boolean = true
  private var forceShowQuotes: Boolean = false
  private var logTickers: Boolean = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Saved state takes priority over arguments only for the ticker groups; the boolean flags are
    // always read from the arguments. A missing list throws at the !!.
    tickerGroups = if (savedInstanceState != null) {
      savedInstanceState.getStringArrayList(STATE_TICKER_GROUPS)!!
    } else {
      arguments!!.getStringArrayList(ARG_TICKER_GROUPS)!!
    }.toList()
    quotesVisible = arguments!!.getBoolean(ARG_QUOTES_VISIBLE)
    articleTickerVisible = arguments!!.getBoolean(ARG_ARTICLE_TICKER_VISIBLE)
    forceShowQuotes = arguments!!.getBoolean(ARG_FORCE_SHOW_QUOTES)
    logTickers = arguments!!.getBoolean(ARG_LOG_TICKERS)
  }

  override fun onStart() {
    super.onStart()
    // toMinutes truncates, so a gap of 15 min 59 s gives 15, which does not refresh, while 16 min
    // does.
    val timeElapsedMins = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - lastRefreshMillis)
    if (timeElapsedMins > 15) {
      startShimmerRefresh()
    }
  }

  override fun onStop() {
    super.onStop()
    lastRefreshMillis = System.currentTimeMillis()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    errorPlaceholder = view.findViewById(R.id.placeholder)
    shimmerPlaceholder = view.findViewById(R.id.shimmer_placeholder)
    quotesRecyclerView = view.findViewById(R.id.quotesRecyclerView)
    articlesRecyclerView = view.findViewById(R.id.articlesRecyclerView)
    swipeRefreshLayout = view.findViewById(R.id.swipe_refresh)
    // Enabled only in showContent, so a swipe cannot start a second load during the initial
    // shimmer load.
    swipeRefreshLayout.isEnabled = false
    swipeRefreshLayout.setOnRefreshListener {
      // A swipe passes forceRefresh true to the repository, while startShimmerRefresh passes
      // false.
      loadArticles(true)
    }

    // When hidden, quotesAdapter stays null, and loadArticles checks for null before using it.
    if (!quotesVisible) {
      requireView().findViewById<View>(R.id.quotesRecyclerView).visible(false)
      requireView().findViewById<View>(R.id.quotes_shimmer_placeholder).visible(false)
      requireView().findViewById<View>(R.id.shimmer_space).visible(false)
    } else {
      // The first argument is true only for a non-empty list whose entries are all empty strings:
      // listOf("") gives true, while listOf("", "BTC") and an empty list give false.
      quotesAdapter = QuotesAdapter(tickerGroups.isNotEmpty() && tickerGroups.all { it.isEmpty() }, logTickers)
      quotesRecyclerView.adapter = quotesAdapter
      val layoutManager = LinearLayoutManager(context)
      layoutManager.orientation = LinearLayoutManager.HORIZONTAL
      quotesRecyclerView.layoutManager = layoutManager
    }

    articlesRecyclerView.itemAnimator = DefaultItemAnimator()
    val dividerItemDecoration = DividerItemDecoration(articlesRecyclerView.context, DividerItemDecoration.VERTICAL)
    // Throws if the fragment has no context or the drawable cannot be loaded.
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.layered_divider)!!)
    articlesRecyclerView.addItemDecoration(dividerItemDecoration)

    articlesAdapter = NewsAdapter(articleTickerVisible)
    articlesRecyclerView.adapter = articlesAdapter
    articlesRecyclerView.layoutManager = LinearLayoutManager(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_articles, container, false)
  }

  /**
   * Hides both lists behind a fully opaque shimmer, then loads. The alpha is reset because each
   * load fades it to zero.
   */
  fun startShimmerRefresh() {
    articlesRecyclerView.visible(false)
    quotesRecyclerView.visible(false)
    shimmerPlaceholder.visible(true)
    shimmerPlaceholder.alpha = 1f
    shimmerPlaceholder.startShimmer()
    loadArticles(false)
  }

  /**
   * Only the ticker groups are saved; onCreate reads them back before it falls back to the
   * arguments.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putStringArrayList(STATE_TICKER_GROUPS, ArrayList(tickerGroups))
  }

  private fun loadArticles(forceRefresh: Boolean) {
    // With no groups, the repository is never called, and both lists are cleared and shown at
    // once.
    if (tickerGroups.isEmpty()) {
      articlesAdapter.submitList(emptyList())
      quotesAdapter?.submitList(emptyList())
      showContent()
    } else {
      errorPlaceholder.visible(false)
      // The callback does nothing if the view has already been destroyed, so it never touches the
      // views of a stale layout.
      ArticleRepository.INSTANCE.getArticles(tickerGroups, forceRefresh) {
        // Results may arrive after the view is gone
        view?.also { view ->
          when (it) {
            is RepositoryResult.RepositorySuccess -> {
              articlesAdapter.quotes = it.value?.quotes.orEmpty()
              // Stays true only if it was already true and more than one quote arrived; one quote
              // turns it false, and it then stays false for all later loads of this adapter.
              articlesAdapter.showTickers = articlesAdapter.showTickers && it.value?.quotes?.size ?: 0 > 1
              // Articles are sorted newest first by their timestamp.
              articlesAdapter.submitList(it.value?.data?.sortedWith(compareByDescending({ article ->
                article.timestamp
              })))
              // Posting defers the runnable until after the list update has been queued on the UI
              // thread.
              articlesRecyclerView.post(RecyclerScrollRunnable(this))
              if (quotesAdapter != null) {
                // A null or empty quote list leaves the strip's previous contents in place.
                // Otherwise, only group tickers are kept unless forceShowQuotes is set.
                if (!it.value?.quotes.isNullOrEmpty())
                  quotesAdapter!!.submitList(it.value?.quotes?.filter { forceShowQuotes || it.groupTicker })
              }
            }
            is RepositoryResult.Failure -> {
              // On failure, the adapters keep their last data, and the error view stays until the
              // next non-empty load hides it.
              errorPlaceholder.visible()
            }
          }
          // Runs for both success and failure.
          shimmerPlaceholder.animate().alpha(0f).setDuration(200).start()
          showContent()
        }
      }
    }
  }

  /**
   * Shared end step for the empty path and for every repository callback. The quotes list
   * reappears only when it is enabled.
   */
  private fun showContent() {
    articlesRecyclerView.visible()
    if (quotesVisible) {
      quotesRecyclerView.visible()
    }
    swipeRefreshLayout.isRefreshing = false
    swipeRefreshLayout.isEnabled = true
    shimmerPlaceholder.hideShimmer()
    shimmerPlaceholder.visible(false)
  }

  companion object Factory {

    private const val ARG_TICKER_GROUPS = "ARG_TICKER_GROUPS"
    private const val ARG_QUOTES_VISIBLE = "ARG_QUOTES_VISIBLE"
    private const val ARG_ARTICLE_TICKER_VISIBLE = "ARG_ARTICLE_TICKER_VISIBLE"
    private const val ARG_FORCE_SHOW_QUOTES = "ARG_FORCE_SHOW_QUOTES"
    private const val ARG_LOG_TICKERS = "ARG_LOG_TICKERS"
    /**
     * Uses a key that differs from the argument key, so saved state and arguments never overwrite
     * each other.
     */
    private const val STATE_TICKER_GROUPS = "STATE_GROUPS"

    /**
     * Wraps the single group in a one-item list and delegates to the list overload.
     */
    @JvmStatic
    @JvmOverloads
    fun newInstance(tickerGroup: String, quotesVisible: Boolean = true, articleTickerVisible: Boolean = true, forceShowQuotes: Boolean = false, logTickers: Boolean = true): ArticlesFragment =
        newInstance(listOf(tickerGroup), quotesVisible, articleTickerVisible, forceShowQuotes, logTickers)

    @JvmStatic
    @JvmOverloads
    fun newInstance(tickerGroups: List<String>, quotesVisible: Boolean = true, articleTickerVisible: Boolean = true, forceShowQuotes: Boolean = false, logTickers: Boolean = true): ArticlesFragment {
      return ArticlesFragment().apply {
        arguments = Bundle().apply {
          // Copied into an ArrayList because the Bundle only stores ArrayList string lists.
          putStringArrayList(ARG_TICKER_GROUPS, ArrayList(tickerGroups))
          putBoolean(ARG_QUOTES_VISIBLE, quotesVisible)
          putBoolean(ARG_ARTICLE_TICKER_VISIBLE, articleTickerVisible)
          putBoolean(ARG_FORCE_SHOW_QUOTES, forceShowQuotes)
          putBoolean(ARG_LOG_TICKERS, logTickers)
        }
      }
    }
  }
}
