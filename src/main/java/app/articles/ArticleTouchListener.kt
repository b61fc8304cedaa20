/*
 * Opens the ticker dialog when a search row is first pressed, and in the callback given to the
 * dialog sets the row's favorite checkbox to whether the ticker is now in the saved lists.
 */
package app.articles

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import app.favorites.TickerLists
import app.favorites.TickerDialog
import com.dralatec.stocker.repo.articles.model.Quote

class ArticleTouchListener(private val context: Context,
                           private val quote: Quote,
                           private val holder: SearchAdapter.SearchViewHolder) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                // context must be an Activity, or this cast throws ClassCastException.
                TickerDialog.showTickerDialog(context as Activity, quote.ticker) {
                    holder.favorite.isChecked = TickerLists.containsTicker(quote.ticker)
                }
                true
            }
            else -> {
                false
            }
        }
    }
}
