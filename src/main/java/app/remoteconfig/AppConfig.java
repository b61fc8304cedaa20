/*
 * Holds the app's remote configuration in static fields and loads it through Firebase Remote
 * Config. loadConfig sets the minimum fetch interval, then takes one of two paths. If values were
 * already applied, it reports success at once and refreshes stale prefs in the background.
 * Otherwise it fetches, stores the values in SharedPreferences, and only then applies them.
 * applyConfig reads every value from a RemoteConfigSource, and reading the auth token before the
 * first successful apply throws.
 */
package app.remoteconfig;

import android.content.Context;

import com.dralatec.stocker.remoteConfig.AppAdPolicy;

import app.articles.OneShotListener;
import app.articles.RepositoryResult;
import app.articles.RepositoryResult.RepositorySuccess;
import app.util.ConfigRepo;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();
    /**
     * Set by applyConfig; loadConfig uses it to skip the waiting fetch once values have been
     * applied in this process.
     */
    public static boolean loaded;
    /**
     * Set with the config: notifications are on while the config gives a news interval.
     */
    public static boolean notificationsEnabled = true;
    public static List<String> cryptoTabs;
    public static AppAdPolicy adPolicy;
    /**
     * The default is 24 hours expressed in milliseconds (86,400,000). applyConfig replaces it with
     * the stored hours in milliseconds, or 0 when the key is absent.
     */
    public static long newsIntervalMillis = TimeUnit.HOURS.toMillis(24L);
    public static String termsUrl;
    public static String privacyUrl;
    public static String aboutUrl;
    public static String authToken;
    public static long splashMinTime = 2000L;
    public static final Moshi moshi = new Moshi.Builder().build();

    public final void applyConfig(RemoteConfigSource remoteConfigSource) {
        Timber.Tree broadcast = Timber.Forest;
        Object[] args = new Object[0];
        boolean isUnset = false;
        broadcast.d("Extracting config values", args);
        // Set before any value is read, so it is already true if a later required key is missing
        // and a check throws.
        loaded = true;
        String tabsJson = remoteConfigSource.getString("crypto_tabs");
        // crypto_tabs, terms_url, privacy_url, about_url and auth_token are required, and a
        // missing key makes checkNotNull throw; crypto_ad_policy alone may be absent, which leaves
        // adPolicy null.
        Intrinsics.checkNotNull(tabsJson);
        Object tabs = ConfigRepo.fromJson(moshi.adapter(Types.newParameterizedType(List.class, String.class)), tabsJson);
        Intrinsics.checkNotNull(tabs);
        cryptoTabs = (List) tabs;
        String adPolicyJson = remoteConfigSource.getString("crypto_ad_policy");
        adPolicy = adPolicyJson != null ? ConfigRepo.fromJson(moshi.adapter(AppAdPolicy.class), adPolicyJson) : null;
        // getLong gives 0 for a missing key, which turns notifications off; a stored 12 gives
        // 43,200,000 ms and turns them on.
        newsIntervalMillis = TimeUnit.HOURS.toMillis(remoteConfigSource.getLong("news_notif_interval_hours"));
        notificationsEnabled = newsIntervalMillis > 0;
        String terms = remoteConfigSource.getString("terms_url");
        Intrinsics.checkNotNull(terms);
        termsUrl = terms;
        String privacy = remoteConfigSource.getString("privacy_url");
        Intrinsics.checkNotNull(privacy);
        privacyUrl = privacy;
        String about = remoteConfigSource.getString("about_url");
        Intrinsics.checkNotNull(about);
        aboutUrl = about;
        String token = remoteConfigSource.getString("auth_token");
        Intrinsics.checkNotNull(token);
        authToken = token;
        long splashTime = remoteConfigSource.getLong("splash_min_time");
        splashMinTime = splashTime;
        // A missing or zero splash_min_time falls back to 2000 ms; any other stored value is used
        // as is.
        if (splashTime == 0) {
            isUnset = true;
        }
        if (isUnset) {
            splashMinTime = 2000;
        }
    }

    public final void loadConfig(Context context, Function1<? super RepositoryResult<Boolean>, Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        Intrinsics.checkNotNullParameter(settingsBuilder, "$receiver");
        // FetchDefaults gives one hour (3,600,000 ms), so the check passes and Firebase is told
        // 3600 seconds.
        long minFetchInterval = FetchDefaults.minFetchInterval;
        if (minFetchInterval >= 0) {
            settingsBuilder.setMinimumFetchIntervalInSeconds(TimeUnit.MILLISECONDS.toSeconds(minFetchInterval));
            FirebaseRemoteConfigSettings settings = settingsBuilder.build();
            Intrinsics.checkNotNullExpressionValue(settings, "builder.build()");
            remoteConfig.setConfigSettingsAsync(settings);
            RemoteConfigPrefs remoteConfigPrefs = new RemoteConfigPrefs(context);
            if (loaded) {
                Timber.Tree broadcast = Timber.Forest;
                Object[] args = new Object[0];
                broadcast.d("Local config available", args);
                // The caller is answered before any refresh, so it keeps working with the values
                // already applied.
                callback.invoke(new RepositorySuccess<>(Boolean.TRUE));
                long currentTimeMillis = System.currentTimeMillis();
                // ConfigActivationListener writes UPDATE_TIME after each successful fetch; a
                // missing value reads as 0 and so counts as stale.
                if (currentTimeMillis - remoteConfigPrefs.prefs.getLong("UPDATE_TIME", 0) > minFetchInterval) {
                    broadcast.d("Config ttl passed, reloading");
                    // ConfigReloadLogger only logs, so refreshed values reach prefs but not these
                    // fields until applyConfig runs again.
                    fetchConfig(remoteConfig, remoteConfigPrefs, ConfigReloadLogger.instance);
                }
            } else {
                Timber.Tree broadcast = Timber.Forest;
                Object[] args = new Object[0];
                broadcast.d("Loading config...", args);
                // ConfigLoadCallback applies the stored values before reporting, so on this path
                // the caller waits for the network fetch.
                fetchConfig(remoteConfig, remoteConfigPrefs, new ConfigLoadCallback(remoteConfigPrefs, callback));
            }
        } else {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + minFetchInterval + " is an invalid argument");
        }
    }

    public final void fetchConfig(FirebaseRemoteConfig remoteConfig, RemoteConfigPrefs remoteConfigPrefs, Function1<? super Task<Boolean>, Unit> callback) {
        // ConfigActivationListener writes the fetched values to prefs before handing the task to
        // the given callback.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OneShotListener<>(new ConfigActivationListener<>(remoteConfig, remoteConfigPrefs, callback)));
    }

    public static String getAuthToken() {
        String token = authToken;
        if (token != null) {
            return token;
        }
        // Throws Kotlin's UninitializedPropertyAccessException when applyConfig has not set the
        // token, so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("authToken");
        throw null;
    }
}
