/*
 * Shows one article from the required "url" intent extra in a JavaScript-enabled WebView, hiding
 * the progress view when loading finishes. Creation shows the article ad unless the activity was
 * launched as a deeplink, and logs a visit for an optional ticker; the saved url later feeds the
 * share message.
 */
package com.dralatec.stocker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;
import app.melrolia.MelroLiaHolder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.crypto.R;

import java.util.Objects;
import timber.log.Timber;
import app.util.ConfigRepo;

public final class ArticleActivity extends AppCompatActivity {

    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is fetched and null-checked again before each setting; together they
        // give a title-less bar with an up arrow that onSupportNavigateUp handles.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        boolean deeplink = getIntent().getBooleanExtra("deeplink", false);
        if (!deeplink) {
            AdManager.articlesAd.show();
        } else {
            Timber.d("Deeplink, suppressing ad", new Object[0]);
        }

        // Throws NullPointerException if the launching intent has no "url" extra; the field must
        // be set here because the share action reads it later.
        url = Objects.requireNonNull(getIntent().getStringExtra("url"));

        String ticker = getIntent().getStringExtra("ticker");
        // The ticker extra is optional; a visit is recorded in the store created in App.onCreate
        // only when one is given.
        if (ticker != null) MelroLiaHolder.tickersLog.logVisit(ticker);

        WebView webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress view is hidden after every finished page load; once gone it stays
                // gone, since nothing here shows it again.
                View progress = findViewById(R.id.progress);
                progress.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            ConfigRepo.logEvent(FirebaseAnalytics.getInstance(this), "share_clicked");

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Uri.encode percent-encodes the article url so it stays a single query parameter, and
            // the crypto parameter is always "true" because the literal contains "crypto".
            String text = "Check out this article I read on the \"" +
                    getString(R.string.app_name) + "\" app!\n\n" +
                    "https://prod.news.example/api/article?url=" + Uri.encode(url) +
                    "&crypto=" + "com.example.crypto".contains("crypto");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        }

        // Returns false even after handling share, so the framework continues its normal handling
        // of the item.
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the closing transition fades instead of using the default
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.article_menu, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Article");
        analytics.logEvent("screen_view", bundle);
    }
}
