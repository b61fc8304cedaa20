/*
 * Sets up process-wide state at startup by writing the application context and named
 * SharedPreferences files into static fields of several singletons, so later components can use
 * them without a context of their own. The order matters: cached remote config is applied before
 * AppConfig.notificationsEnabled is read, and SessionManager and BillingManager get their prefs
 * before the lifecycle observer is registered and billing connects.
 */
package com.dralatec.stocker;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.articles.LogTree;
import app.billing.BillingManager;
import app.favorites.TickerLists;
import app.notifications.ArticleJobScheduler;
import app.notifications.ChannelSubscriptions;
import app.remoteconfig.AppConfig;
import app.remoteconfig.RemoteConfigPrefs;
import app.melrolia.MelroLiaHolder;
import app.melrolia.MelroLiaStore;
import app.whatsnew.AppGlobals;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import timber.log.Timber;

public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Register the logging tree
        LogTree tree = new LogTree();
        // Planted first so that every Timber call below, including the config messages, reaches
        // this tree.
        Timber.plant(tree);

        Context context = this;
        AppGlobals.appContext = context;
        SharedPreferences prefs = context.getSharedPreferences("updates", Context.MODE_PRIVATE);
        AppGlobals.prefs = prefs;

        // Extract previously cached config if available
        AppConfig config = AppConfig.INSTANCE;
        RemoteConfigPrefs configPrefs = new RemoteConfigPrefs(this);
        long updateTime = configPrefs.prefs.getLong("UPDATE_TIME", 0L);
        // A stored UPDATE_TIME of 0, which is also what an absent key reads as, means no config
        // was ever saved, so the built-in AppConfig values stay in effect.
        if (updateTime != 0L) {
            Timber.d("Found previously loaded config - extracting", new Object[0]);
            config.applyConfig(configPrefs);
        } else {
            Timber.d("No previous config found", new Object[0]);
        }

        SessionManager sessionManager = SessionManager.INSTANCE;
        SessionManager.context = this;
        SessionManager.prefs = getSharedPreferences("sessions", Context.MODE_PRIVATE);
        // The static context and prefs must be assigned before registering, because onAppResume
        // reads prefs directly.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(sessionManager);

        // Initialize AdMob
        MobileAds.initialize(this);

        TickerLists.context = this;
        TickerLists.prefs = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);

        // Set up billing and connect
        BillingManager billing = BillingManager.INSTANCE;
        BillingManager.context = this;
        BillingManager.prefs = getSharedPreferences("purchased_skus", Context.MODE_PRIVATE);
        // The billing manager itself is the purchases listener, and the client is built here so
        // that connect() at the end of this block has one to use.
        BillingManager.billingClient = BillingClient.newBuilder(this).setListener(billing).enablePendingPurchases().build();
        Map<String, ?> purchased = BillingManager.prefs.getAll();
        if (!purchased.isEmpty()) {
            Timber.d("Local SKU details available", new Object[0]);
        }
        billing.connect();

        MelroLiaHolder.tickersLog = new MelroLiaStore(this);

        ChannelSubscriptions.context = this;
        ChannelSubscriptions.tickersPref = getSharedPreferences("article_notifications", Context.MODE_PRIVATE);
        ChannelSubscriptions.favoritesPrefs = getSharedPreferences("favorites_article_notifications", Context.MODE_PRIVATE);
        // Read after the cached config was applied above, so a saved setting decides whether the
        // article job is scheduled.
        if (AppConfig.notificationsEnabled) {
            ArticleJobScheduler.scheduleArticleJob(this, false);
        }

        Timber.d("Subscribing to topic: allcrypto", new Object[0]);
        FirebaseMessaging.getInstance().subscribeToTopic("allcrypto");
    }
}
