/*
 * Shows a splash screen while remote configuration loads, then opens MainActivity. onCreate starts
 * a one-time install-referrer lookup, starts ads at once if configuration is already loaded, and
 * asks for a fresh config load. On success it schedules the article job, starts ads and posts a
 * MainLauncher so the splash stays up for at least the configured minimum time. On failure it
 * shows a toast and closes. startMainActivity builds the MainActivity intent from the stored
 * referrer or from a url query parameter in the launching intent's data, copies extras across and
 * finishes the splash.
 */
package com.dralatec.stocker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import app.articles.MainLauncher;
import app.articles.InstallReferrerListener;
import app.ads.AdManager;
import app.remoteconfig.AppConfig;
import app.articles.RepositoryResult;
import app.notifications.ArticleJobScheduler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.crypto.R;
import com.dralatec.stocker.remoteConfig.AppAdPolicy;
import app.util.ConfigRepo;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class SplashActivity extends Activity {
    public static final int defaultValue = 0;
    /**
     * Wall-clock time at creation, used to subtract the time spent loading from the minimum splash
     * duration.
     */
    public long startTime;
    public boolean adPolicyLoaded;
    public String referrer;

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        startTime = System.currentTimeMillis();

        ((TextView) findViewById(R.id.name))
                .setTypeface(ResourcesCompat.getFont(this, R.font.zeroes));

        // Stores the referrer for startMainActivity to read; the field stays null when the lookup
        // is skipped or has not answered by the time the main screen is started.
        Function1<String, Unit> referrerCallback = referrer -> {
            Timber.d("Referrer = " + referrer);
            SplashActivity.this.referrer = referrer;
            return Unit.INSTANCE;
        };
        // The install referrer is only looked up on the first launch
        SharedPreferences sharedPreferences = getSharedPreferences("referrer", MODE_PRIVATE);
        if (sharedPreferences.getBoolean("handled", false)) {
            referrerCallback.invoke(null);
        } else {
            // The flag is written before connecting, so the lookup is tried at most once per app
            // data, whatever the connection result.
            sharedPreferences.edit().putBoolean("handled", true).apply();
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new InstallReferrerListener(referrerCallback, referrerClient));
        }

        // When an earlier load has already filled the config, ads start and the splash ad is
        // requested at once; adPolicyLoaded then stops the success callback from requesting it a
        // second time.
        if (AppConfig.loaded) {
            AppAdPolicy adPolicy = AppConfig.adPolicy;
            Objects.requireNonNull(adPolicy);
            AdManager.initialize(SplashActivity.this, adPolicy);
            AdManager.splashAd.load();
            adPolicyLoaded = true;
        }
        AppConfig.INSTANCE.loadConfig(getApplicationContext(), (result) -> {
            if (result instanceof RepositoryResult.RepositorySuccess) {
                ArticleJobScheduler.scheduleArticleJob(getApplicationContext(), false);
                AppAdPolicy adPolicy = AppConfig.adPolicy;
                Objects.requireNonNull(adPolicy);
                AdManager.initialize(this, adPolicy);
                if (!adPolicyLoaded) AdManager.splashAd.load();
                Timber.d("Enforcing " + AppConfig.splashMinTime
                        + " min time and starting main activity");
                // The delay is the minimum time less what loading already took, floored at zero:
                // with splashMinTime 2000 and a 500 ms load it waits 1500 ms, and after a 3000 ms
                // load it posts at once.
                new Handler(getMainLooper()).postDelayed(new MainLauncher(this),
                        Math.max(0L, AppConfig.splashMinTime - (System.currentTimeMillis() - startTime)));
            }
            else {
                Toast.makeText(getApplicationContext(),
                        "Failed to connect, please check internet connection and try again later",
                        Toast.LENGTH_SHORT).show();
                // Any result other than success closes the splash without opening the main screen.
                finish();
            }
            return Unit.INSTANCE;
        });
    }

    @Override public void onStop() {
        super.onStop();
        Timber.d("onStop");
    }

    public static final void startMainActivity(SplashActivity activity) {
        Intent mainIntent = new Intent(activity, MainActivity.class);

        // A stored referrer takes precedence over the launching intent's data; a referrer that is
        // neither "promo" nor starts with "http" adds nothing, and the "http" prefix also matches
        // https links.
        if (activity.referrer != null) {
            if (activity.referrer.equals("promo")) {
                ConfigRepo.logEvent(
                        FirebaseAnalytics.getInstance(activity.getApplication()),
                        "promo_referrer");
            } else if (activity.referrer.startsWith("http")) {
                ConfigRepo.logEvent(
                        FirebaseAnalytics.getInstance(activity.getApplication()),
                        "deeplink_referrer");
                mainIntent.setData(Uri.parse(activity.referrer));
            }
        }
        else if (activity.getIntent().getData() != null) {
            Intent intent = activity.getIntent();
            // Only the url query parameter of the incoming data is read, and it is passed on only
            // when its scheme is http or https, compared without case; any other link is dropped
            // and MainActivity starts without data.
            String url = new UrlQuerySanitizer(String.valueOf(intent.getData()))
                    .getValue("url");
            if (url != null) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    mainIntent.setData(uri);
                }
            }
        }
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        // Extras from the launching intent are forwarded on every path, whether or not data was
        // set.
        if (extras != null) {
            mainIntent.putExtras(extras);
        }
        activity.startActivity(mainIntent);
        activity.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        activity.finish();
    }

    /**
     * Left empty so the back key cannot leave the splash while loading.
     */
    @Override public void onBackPressed() {}
}
