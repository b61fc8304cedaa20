/*
 * Handles a tap on a search result. It logs an analytics event carrying the quote's ticker,
 * notifies the owning SearchAdapter through its onItemClick callback, then opens TickerActivity
 * with the quote and a false group flag.
 */
package app.articles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.stocker.TickerActivity;
import com.dralatec.stocker.repo.articles.model.Quote;

public final class SearchResultClickListener implements View.OnClickListener {
  public final Quote quote;
  public final SearchAdapter source;
  public final Context context;

  public final void onClick(View view) {
    // A row without a quote does nothing: no event, no callback and no new screen.
    if (quote == null) return;

    final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    final Bundle bundle = new Bundle();
    bundle.putString("item_name", quote.ticker);
    firebaseAnalytics.logEvent("search_result_clicked", bundle);
    source.onItemClick.invoke(source, quote);

    final Intent intent = new Intent(context, TickerActivity.class)
        .putExtra("quote", quote)
        .putExtra("group", false);

    context.startActivity(intent);
  }

  public SearchResultClickListener(SearchAdapter source, Quote quote, Context context) {
    this.source = source;
    this.quote = quote;
    this.context = context;
  }
}
