/*
 * Shows one named favorites list by hosting an ArticlesFragment for the ticker groups stored in
 * TickerLists.prefs. The list name "Main", or no name, maps to the PREF_BOOKMARKS key. onCreate
 * loads the groups, and onViewCreated adds the child once and sets the empty-list placeholder.
 * onResume rereads the stored set and, if it differs from the child's groups, pushes the new list
 * to the child and starts its shimmer refresh.
 */
package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.articles.ArticlesFragment
import com.dralatec.crypto.R
import androidx.fragment.app.FragmentTransaction
import timber.log.Timber

class FavoriteListFragment : Fragment() {
	lateinit var tickerGroups: List<String>

	private var listName: String? = null

	lateinit var placeHolder: View

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val name = arguments?.getString(ARG_LIST)
		listName = name
		val key = if (name == null || name == "Main") "PREF_BOOKMARKS" else name
		// A missing key gives an empty list. The order comes from iterating the stored set, so it
		// is not guaranteed to match the order the groups were saved in.
		tickerGroups = TickerLists.prefs.getStringSet(key, emptySet())!!.toList()
	}

	override fun onResume() {
		super.onResume()

		val newTickerGroups = listName
			.let { if (it == null || it == "Main") "PREF_BOOKMARKS" else it }
			.let { TickerLists.prefs.getStringSet(it, emptySet())!! }
			.toList()

		// The child's tickers are compared, as it restores its own when the pager restores the page.
		// Lists compare in order, so the same tickers in a new order also trigger a reload.
		val articlesFragment = childFragmentManager.findFragmentById(R.id.container) as ArticlesFragment
		if (articlesFragment.tickerGroups != newTickerGroups) {

			Timber.d("Favorites list changed")

			tickerGroups = newTickerGroups

			// placeHolder is assigned in onViewCreated, which runs before onResume, so it is set
			// by the time this line runs.
			placeHolder.visibility = if (newTickerGroups.isEmpty()) View.VISIBLE else View.GONE

			articlesFragment.apply {
				this.tickerGroups = this@FavoriteListFragment.tickerGroups
				startShimmerRefresh()
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.fragment_favorite_list, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		placeHolder = view.findViewById(R.id.placeholder)
		placeHolder.visibility = if (tickerGroups.isEmpty()) View.VISIBLE else View.GONE
		// Checking for an existing child avoids adding a second ArticlesFragment when the fragment
		// manager has already restored one.
		if (childFragmentManager.findFragmentById(R.id.container) == null) {
			val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
			transaction.add(R.id.container, ArticlesFragment.newInstance(tickerGroups, forceShowQuotes = true))
			transaction.commit()
		}
	}

	companion object {
		private const val ARG_LIST = "ARG_LIST"
	}
}
