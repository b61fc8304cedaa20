/*
 * Logs an analytics "article_clicked" event that names the article's site, then opens
 * ArticleActivity for the article. The site name is cut out of newsUrl. The activity gets the full
 * url and the first ticker of the article, if it has one. The click uses only the context and
 * article given to the constructor.
 */
package app.articles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.stocker.ArticleActivity;
import com.dralatec.stocker.repo.articles.model.Article;

import java.util.List;

public final class ArticleClickListener implements View.OnClickListener {

    public final Context context;
    public final Article article;

    public ArticleClickListener(Context context, Article article) {
        this.context = context;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        Bundle bundle = new Bundle();
        // Site name: the url without a leading "www." and anything from ".com" on
        String itemName = this.article.newsUrl;
        int wwwIndex = itemName.indexOf("www.");
        if (wwwIndex != -1) {
            itemName = itemName.substring(4 + wwwIndex, itemName.length());
        }
        int comIndex = itemName.indexOf(".com");
        if (comIndex != -1) {
            itemName = itemName.substring(0, comIndex);
        }
        bundle.putString("item_name", itemName);
        firebaseAnalytics.logEvent("article_clicked", bundle);
        // The condition size() - 1 >= 0 means the list is not empty, so "ticker" is the first
        // ticker, or null for an empty list.
        List tickers = this.article.tickers;
        this.context.startActivity(new Intent(this.context, ArticleActivity.class)
            .putExtra("url", this.article.newsUrl)
            .putExtra("ticker", (String) (tickers.size() - 1 >= 0 ? tickers.get(0) : null))
        );
    }

}
