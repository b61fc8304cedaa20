/*
 * Handles the search bar's text events for SearchFragment, sharing its adapter. A non-empty submit
 * hides the keyboard, stores the query on the fragment, logs a search event and starts an
 * asynchronous cache search whose result either fills the list or calls
 * SearchFragment.showNoResults. Clearing the text while the fragment is resumed puts the saved
 * recent-ticker quotes back.
 */
package app.articles

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView
import app.articles.RepositoryResult.RepositorySuccess
import app.search.repo.CacheLookupCallback
import app.search.repo.SearchRepositories
import com.google.firebase.analytics.FirebaseAnalytics
import com.dralatec.stocker.repo.articles.model.Quote

class SearchQueryListener(
    val fragment: SearchFragment,
    val adapter: SearchAdapter
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false for null or empty text leaves the submit to SearchView's default
        // handling; true marks it as consumed.
        return if (query.isNullOrEmpty()) false else {
            //hide keyboard after search
            val imm = fragment.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(fragment.searchBar.windowToken, 0)

            //save query so we can perform it again when we come back to fragment
            fragment.query = query

            FirebaseAnalytics.getInstance(fragment.context!!).logEvent(FirebaseAnalytics.Event.SEARCH, Bundle().apply { putString(FirebaseAnalytics.Param.ITEM_NAME, query); })

            SearchRepositories.cacheRepository.search(query, CacheLookupCallback(query) {
                // The result may arrive after the fragment is detached; a null context skips every
                // view update.
                fragment.context?.let { _ ->
                    when (it) {
                        is RepositorySuccess -> {
                            if (it.value.isNullOrEmpty()) {
                                SearchFragment.showNoResults(fragment, adapter)
                            } else {
                                fragment.placeHolder.visibility = View.GONE
                                // False marks search results rather than recent quotes. Null
                                // entries are dropped, so a result of only nulls shows an empty
                                // list with the placeholder hidden, not the no-results state.
                                fragment.showingResults = false
                                adapter.submitList((it.value as List<Quote?>).filterNotNull())
                            }
                        } else -> {
                            SearchFragment.showNoResults(fragment, adapter)
                        }
                    }
                }
            })
            true
        }
    }

    /**
     * Only empty text acts; if quotes is still null nothing changes, yet true is returned.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        //revert to default state of showing quotes
        return if (fragment.resumed && newText.isNullOrEmpty()) {
            fragment.quotes?.let {
                fragment.showingResults = true
                fragment.placeHolder.visibility = View.GONE
                adapter.submitList(it)
            }
            true
        } else { false }
    }
}
