/*
 * Binds a list of Quote items to QuoteView rows through ListAdapter, with DiffUtil treating quotes
 * that share a ticker as the same row and using equals to decide whether that row needs rebinding.
 */
package app.articles

import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dralatec.stocker.repo.articles.model.Quote
import com.dralatec.stocker.view.QuoteView

class QuotesAdapter(
    @JvmField val group: Boolean,
    @JvmField val logTickers: Boolean
) : ListAdapter<Quote, QuotesAdapter.QuoteViewHolder>(object : DiffUtil.ItemCallback<Quote>() {
    override fun areItemsTheSame(oldItem: Quote, newItem: Quote) =
        oldItem.ticker == newItem.ticker
    override fun areContentsTheSame(oldItem: Quote, newItem: Quote) = oldItem == newItem
}) {

    class QuoteViewHolder(itemView: QuoteView) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteViewHolder {
        return QuoteViewHolder(QuoteView(parent.context, null))
    }

    // Each bind sets a new click listener for the current quote, so a recycled view never keeps
    // the previous row's quote, and restarts a 400 ms fade-in, also when an existing row is
    // rebound after a content change.
    override fun onBindViewHolder(holder: QuoteViewHolder, position: Int) {
        val quote = getItem(position)

        val quoteView = holder.itemView as QuoteView
        quoteView.bind(quote, group, true)
        quoteView.setOnClickListener(QuoteStripClickListener(this, quote, quoteView.context))

        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = 400
        holder.itemView.startAnimation(fadeIn)
    }

}
