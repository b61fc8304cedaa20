/*
 * Shows the page named by the url extra in a WebView under a toolbar with an up arrow, and hides a
 * progress view once a page finishes loading.
 */
package com.dralatec.stocker;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralatec.crypto.R;

import java.util.Objects;

public final class WebviewActivity extends AppCompatActivity {
    public String url;

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_article);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The url extra is required; without it the activity fails here before the WebView is set
        // up.
        url = getIntent().getStringExtra("url");
        Objects.requireNonNull(url);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Runs for each finished page, so the progress view is hidden after the first load and
            // stays hidden for later navigations; the url parameter here shadows the field.
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                findViewById(R.id.progress).setVisibility(View.GONE);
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

    /**
     * Back and the up arrow both close the screen with a fade instead of stepping back through the
     * WebView's page history.
     */
    @Override public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
