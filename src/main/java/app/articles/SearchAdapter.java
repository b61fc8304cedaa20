/*
 * Displays search-result quotes in a RecyclerView through ListAdapter. Each row shows ticker and
 * name, a QuoteView when a price is present, and a favorite checkbox. Touch and click handling go
 * to ArticleTouchListener and SearchResultClickListener, which receive the quote and context; the
 * click listener also receives this adapter. List diffs treat rows with the same ticker as the
 * same item, and equal quotes as unchanged.
 */
package app.articles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.TickerLists;

import com.dralatec.stocker.repo.articles.model.Quote;
import com.dralatec.stocker.view.QuoteView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SearchAdapter extends ListAdapter<Quote, RecyclerView.ViewHolder> {
    /**
     * Click callback supplied by the owner. The adapter passes itself to
     * SearchResultClickListener, which has access to it.
     */
    public final Function2<SearchAdapter, Quote, Unit> onItemClick;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchAdapter.SearchViewHolder holder = (SearchAdapter.SearchViewHolder) viewHolder;
        // Reads from the list last committed by submitList, so the position must be within
        // getCurrentList().
        Quote quote = (Quote) this.getCurrentList().get(position);
        holder.ticker.setText(quote.ticker);
        holder.name.setText(quote.name);
        // A null price hides the QuoteView with GONE, so the row collapses to ticker and name.
        if (quote.price != null) {
            holder.quoteView.setVisibility(View.VISIBLE);
            QuoteView quoteView = holder.quoteView;
            quoteView.bind(quote, false, false);
        } else {
            holder.quoteView.setVisibility(View.GONE);
        }

        View itemView = holder.itemView;
        Context context = itemView.getContext();
        // The checked state comes from TickerLists at bind time, so a rebind reflects favorites
        // changed elsewhere.
        holder.favorite.setChecked(TickerLists.containsTicker(quote.ticker));
        // Holders are recycled, so both listeners are replaced on every bind to refer to the
        // current quote.
        holder.favorite.setOnTouchListener(new ArticleTouchListener(context, quote, holder));
        holder.itemView.setOnClickListener(new SearchResultClickListener(this, quote, context));
        itemView = holder.itemView;
        // Every bind fades the row in from transparent over 400 ms, including rebinds after
        // notifyDataSetChanged.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setDuration(400L);
        itemView.startAnimation(fadeIn);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.dralatec.crypto.R.layout.search_item, parent, false);
        return new SearchAdapter.SearchViewHolder(view);
    }

    public SearchAdapter(Function2<? super SearchAdapter, ? super Quote, Unit> onItemClick) {
        super(new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                // Contents are compared with equals on the whole Quote. A changed price rebinds a
                // row whose ticker matches.
                return Intrinsics.areEqual((Quote) oldItem, (Quote) newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return Intrinsics.areEqual(((Quote) oldItem).ticker, ((Quote) newItem).ticker);
            }
        });
        // The wildcard parameter type is narrowed by an unchecked cast to the field's declared
        // type.
        this.onItemClick = (Function2<SearchAdapter, Quote, Unit>) onItemClick;
    }

    public static final class SearchViewHolder extends RecyclerView.ViewHolder {
        public final TextView ticker;
        public final TextView name;
        public final CheckBox favorite;
        public final QuoteView quoteView;

        /**
         * Views are found once per holder, so binding only sets values. The casts fail if the
         * layout's views are of other types.
         */
        public SearchViewHolder(View itemView) {
            super(itemView);
            View found = itemView.findViewById(com.dralatec.crypto.R.id.ticker);
            this.ticker = (TextView) found;
            found = itemView.findViewById(com.dralatec.crypto.R.id.name);
            this.name = (TextView) found;
            found = itemView.findViewById(com.dralatec.crypto.R.id.favorite);
            this.favorite = (CheckBox) found;
            found = itemView.findViewById(com.dralatec.crypto.R.id.quoteView);
            this.quoteView = (QuoteView) found;
        }
    }
}
