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
public final class QuoteClickListener2 implements View.OnClickListener {

    public final QuotesAdapter adapter;
    public final Quote quote;
    public final Context context;

    public QuoteClickListener2(QuotesAdapter QuotesAdapter2, Quote quote, Context context2) {
        this.adapter = QuotesAdapter2;
        this.quote = quote;
        this.context = context2;
    }

    @Override
    public final void onClick(View it) {
        // Tickers in CRYPTO_SYMBOLS open no details screen, but their clicks are still logged
        // below.
        if (!CryptoSymbols.CRYPTO_SYMBOLS.contains(this.quote.ticker)) {
            this.context.startActivity(new Intent(this.context, TickerActivity.class)
                .putExtra("quote", this.quote)
                .putExtra("group", this.adapter.compact)
                .putExtra("log_tickers", this.adapter.highlighted)
            );
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        Bundle bundle = new Bundle();
        bundle.putString("item_name", this.quote.ticker);
        firebaseAnalytics.logEvent("quote_clicked", bundle);
    }

}
