/*
 * Handles a tap on a quote strip: unless the ticker is a crypto symbol, it starts TickerActivity
 * with the quote and the adapter's group and log_tickers values, then logs a quote_clicked
 * analytics event with the ticker as item_name.
 */
package app.articles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.stocker.TickerActivity;
import com.dralatec.stocker.repo.articles.model.Quote;

/**
 * Opens the details screen for a quote and logs the click by ticker.
 */
public final class QuoteStripClickListener implements View.OnClickListener {

    /**
     * The adapter's group and logTickers are read at click time, so the values current then are
     * passed, not those at construction.
     */
    public final QuotesAdapter adapter;
    public final Quote quote;
    public final Context context;

    public QuoteStripClickListener(QuotesAdapter adapter, Quote quote, Context context) {
        this.adapter = adapter;
        this.quote = quote;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Tickers in CRYPTO_SYMBOLS open no details screen, but their clicks are still logged
        // below.
        if (!CryptoSymbols.CRYPTO_SYMBOLS.contains(this.quote.ticker)) {
            // Passing the quote as an extra requires Quote to be Parcelable or Serializable.
            this.context.startActivity(new Intent(this.context, TickerActivity.class)
                .putExtra("quote", this.quote)
                .putExtra("group", this.adapter.group)
                .putExtra("log_tickers", this.adapter.logTickers)
            );
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        Bundle bundle = new Bundle();
        // A null ticker is stored as a null item_name rather than failing.
        bundle.putString("item_name", this.quote.ticker);
        firebaseAnalytics.logEvent("quote_clicked", bundle);
    }

}
