package app.remoteconfig;

import android.content.Context;

import com.dralatec.stocker.remoteConfig.AppAdPolicy;

import app.articles.OneShotListener;
import app.articles.ArticleResult;
import app.articles.ArticleResult.RepositorySuccess;
import d.f.b.d.j.i_2;
import d.f.d.z.e;
import d.f.d.z.g_2;
import d.g.a.x;

import java.util.List;
import java.util.concurrent.TimeUnit;

import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;

/**
 * Process-wide config kept in static fields. applyConfig fills them, and other classes read them,
 * such as getAuthToken for article requests.
 */
public final class AppConfig {

    public static final AppConfig instance = new AppConfig();
    public static boolean loaded;
    public static List<String> cryptoTabs;
    public static AppAdPolicy adPolicy;
    /**
     * The default is 24 hours expressed in milliseconds (86,400,000). applyConfig replaces it with
     * the stored value unconverted, or 0 when the key is absent.
     */
    public static long newsIntervalHours = TimeUnit.HOURS.toMillis(24L);
    public static String termsUrl;
    public static String privacyUrl;
    public static String aboutUrl;
    public static String authToken;
    public static long splashMinTime = 2000L;
    public static final x moshi = new x(new x.a());

    public final void applyConfig(RemoteConfigSource remoteConfigSource) {
        o.a.a.b broadcast = o.a.a.d;
        Object[] args = new Object[0];
        boolean isUnset = false;
        broadcast.a("Extracting config values", args);
        loaded = true;
        String string = remoteConfigSource.getString("crypto_tabs");
        h_2.c(string);
        Object tabs = moshi.b(d.f.b.e.a.m0(List.class, String.class)).b(string);
        h_2.c(tabs);
        cryptoTabs = (List) tabs;
        String string2 = remoteConfigSource.getString("crypto_ad_policy");
        // The ad policy is optional. An absent key leaves adPolicy null instead of failing.
        adPolicy = string2 != null ? (AppAdPolicy) moshi.a(AppAdPolicy.class).b(string2) : null;
        newsIntervalHours = remoteConfigSource.getLong("news_notif_interval_hours");
        String string3 = remoteConfigSource.getString("terms_url");
        h_2.c(string3);
        termsUrl = string3;
        String string4 = remoteConfigSource.getString("privacy_url");
        h_2.c(string4);
        privacyUrl = string4;
        String string5 = remoteConfigSource.getString("about_url");
        h_2.c(string5);
        aboutUrl = string5;
        String string6 = remoteConfigSource.getString("auth_token");
        h_2.c(string6);
        authToken = string6;
        long splashTime = remoteConfigSource.getLong("splash_min_time");
        splashMinTime = splashTime;
        // A stored 0 and an absent key both end up as the 2000 ms default.
        if (splashTime == 0) {
            isUnset = true;
        }
        if (isUnset) {
            splashMinTime = 2000;
        }
    }

    /**
     * If config was already applied in this process, success is reported at once and a reload runs
     * only after minFetchInterval. Otherwise callback waits for the first fetch to finish.
     */
    public final void loadConfig(Context context, l_2<? super ArticleResult<Boolean>, k_2> callback) {
        h_2.e(context, "context");
        h_2.e(callback, "callback");
        g_2 remoteConfig = d.f.b.e.a.R(d.f.d.w.a.a);
        String str = "builder.build()";
        d.f.d.z.l_2.b settingsBuilder = new d.f.d.z.l_2.b();
        h_2.e(settingsBuilder, "$receiver");
        long minFetchInterval = FetchDefaults.minFetchInterval;
        if (minFetchInterval >= 0) {
            settingsBuilder.a = minFetchInterval;
            d.f.d.z.l_2 settings = new d.f.d.z.l_2(settingsBuilder, null);
            h_2.b(settings, str);
            d.f.b.d.b.a.d(remoteConfig.b, new e(remoteConfig, settings));
            RemoteConfigPrefs remoteConfigPrefs = new RemoteConfigPrefs(context);
            if (loaded) {
                o.a.a.b broadcast = o.a.a.d;
                Object[] args = new Object[0];
                broadcast.a("Local config available", args);
                callback.e(new RepositorySuccess<>(Boolean.TRUE));
                long currentTimeMillis = System.currentTimeMillis();
                // UPDATE_TIME is written on each successful fetch. A missing value reads as 0, so
                // the first check here always reloads.
                if (currentTimeMillis - remoteConfigPrefs.prefs.getLong("UPDATE_TIME", 0) > minFetchInterval) {
                    broadcast.a("Config ttl passed, reloading");
                    // This reload only refreshes prefs and logs the outcome. The static fields
                    // keep their values until applyConfig runs again.
                    fetchConfig(remoteConfig, remoteConfigPrefs, ConfigReloadLogger.instance);
                }
            } else {
                o.a.a.b broadcast2 = o.a.a.d;
                Object[] args2 = new Object[0];
                broadcast2.a("Loading config...", args2);
                fetchConfig(remoteConfig, remoteConfigPrefs, new ConfigLoadCallback(remoteConfigPrefs, callback));
            }
        } else {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + minFetchInterval + " is an invalid argument");
        }
    }

    /**
     * The chain ends in ConfigActivationListener, which copies the config values into prefs and
     * then passes the task to callback.
     */
    public final void fetchConfig(g_2 remoteConfig, RemoteConfigPrefs remoteConfigPrefs, l_2<? super i_2<Boolean>, k_2> callback) {
        d.f.d.z.r.k_2 fetchHandler = remoteConfig.f;
        long fetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", d.f.d.z.r.k_2.i);
        fetchHandler.e.c().h(fetchHandler.c, new d.f.d.z.r.g_2(fetchHandler, fetchInterval)).o(d.f.d.z.d_2.a_4).p(remoteConfig.b, new d.f.d.z.b(remoteConfig)).b(new OneShotListener<>(new ConfigActivationListener<>(remoteConfig, remoteConfigPrefs, callback)));
    }

    /**
     * Never returns null: if applyConfig has not stored a token, this does not return normally.
     */
    public final String getAuthToken() {
        String str = authToken;
        if (str != null) {
            return str;
        }
        h_2.j("authToken");
        throw null;
    }
}
