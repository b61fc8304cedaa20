package com.dralatec.stocker;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.articles.LogTree;
import app.billing.BillingManager;
import app.core.articles.favorites.Bookmarks;
import app.core.articles.notifications.NotificationScheduler;
import app.core.articles.notifications.NotificationStore;
import app.remoteconfig.AppConfig;
import app.remoteconfig.RemoteConfigPrefs;
import app.melrolia.MelroLiaHolder;
import app.melrolia.MelroLiaStore;
import app.whatsnew.AppGlobals;

import com.google.firebase.messaging.FirebaseMessaging;

import d.c.a.a.d_2;
import d.f.b.d.e.b;
import d.f.b.d.g.a.am2;
import d.f.b.d.g.a.c0;
import d.f.b.d.g.a.ha;
import d.f.b.d.g.a.hn2;
import d.f.b.d.g.a.in2;
import d.f.b.d.g.a.jn2;
import d.f.b.d.g.a.na;
import d.f.b.d.g.a.tk2;
import d.f.d.x.j_2;

import java.util.List;
import java.util.Map;

import logging.tree.a;

/**
 * Process-wide setup. Each static holder below is assigned before anything that reads it, so
 * observers are registered and work is started only after their fields are set.
 */
public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Register the logging tree
        LogTree tree = new LogTree();
        a.b rootTree = a.d;
        // Adding the tree to itself is rejected before the shared list is touched.
        if (tree == rootTree) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        List trees = a.b;
        // The list and its array copy change together under one lock, so a reader of a.c never
        // sees a copy that misses a planted tree.
        synchronized (trees) {
            trees.add(tree);
            a.c = (a.b[]) trees.toArray(new a.b[trees.size()]);
        }

        Context context = this;
        AppGlobals.appContext = context;
        SharedPreferences prefs = context.getSharedPreferences("updates", Context.MODE_PRIVATE);
        AppGlobals.prefs = prefs;

        // Extract previously cached config if available
        AppConfig config = AppConfig.INSTANCE;
        RemoteConfigPrefs configPrefs = new RemoteConfigPrefs(this);
        // A missing key reads as 0, so only a config saved earlier is extracted. A first launch
        // keeps the defaults.
        long updateTime = configPrefs.prefs.getLong("UPDATE_TIME", 0L);
        if (updateTime != 0L) {
            a.d.a("Found previously loaded config - extracting", new Object[0]);
            config.extract(configPrefs);
        } else {
            a.d.a("No previous config found", new Object[0]);
        }

        SessionManager sessionManager = SessionManager.instance;
        SessionManager.context = this;
        SessionManager.prefs = getSharedPreferences("sessions", Context.MODE_PRIVATE);
        // prefs must be assigned before registering, because the ON_RESUME handler reads it as
        // soon as the process reaches resumed.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(sessionManager);

        // Initialize AdMob
        in2 mobileAds = in2.c();
        synchronized (mobileAds.b) {
            // The flag is set before the try, so a later pass skips this block even if setup
            // threw.
            if (!mobileAds.d_5 && !mobileAds.e) {
                mobileAds.d_5 = true;
                try {
                    if (ha.b == null) {
                        ha.b = new ha();
                    }
                    ha.b.a(this, null);
                    mobileAds.b(this);
                    mobileAds.c.D3(new na());
                    mobileAds.c.initialize();
                    am2 adManager = mobileAds.c;
                    hn2 listener = new hn2(mobileAds, this);
                    adManager.z6(null, new b<>(listener));
                    c0.a(this);
                    d.f.b.d.g.a.r<Boolean> flag = c0.M2;
                    if (!tk2.j.f.a(flag).booleanValue() && !mobileAds.a().endsWith("0")) {
                        d.f.b.d.b.a.g3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAds.h = new jn2(mobileAds);
                    }
                } catch (RemoteException e) {
                    d.f.b.d.b.a.V2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        Bookmarks.context = this;
        Bookmarks.storage = d.f.b.e.a.S(this, "bookmarks");

        // Set up billing and connect
        BillingManager billing = BillingManager.INSTANCE;
        BillingManager.context = this;
        BillingManager.prefs = getSharedPreferences("purchased_skus", Context.MODE_PRIVATE);
        // context and prefs are set before the client is built and connect() is called.
        BillingManager.billingClient = new d_2(null, this, billing);
        Map<String, ?> purchased = BillingManager.prefs.getAll();
        // Stored SKUs are only logged here; nothing is restored from them at this point.
        if (!purchased.isEmpty()) {
            a.d.a("Local SKU details available", new Object[0]);
        }
        billing.connect();

        MelroLiaHolder.tickersLog = new MelroLiaStore(this);

        NotificationStore.context = this;
        NotificationStore.articles = d.f.b.e.a.S(this, "article_notifications");
        NotificationStore.favoriteArticles = d.f.b.e.a.S(this, "favorites_article_notifications");
        // Scheduling depends on the flag as it stands after the cached config step above.
        if (AppConfig.notificationsEnabled) {
            NotificationScheduler.INSTANCE.schedule(this, false);
        }

        a.d.a("Subscribing to topic: allcrypto", new Object[0]);
        FirebaseMessaging messaging;
        // The topic subscription is requested on every launch.
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(d.f.d.c.b());
        }
        messaging.f.o(new j_2("allcrypto"));
    }
}
