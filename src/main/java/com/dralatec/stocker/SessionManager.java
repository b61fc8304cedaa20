/*
 * Counts app sessions in the "sessions" prefs as a process lifecycle observer, starting a new
 * numbered session on resume after a gap longer than CacheConfig.cacheTimeout and reporting it as
 * an analytics event. Its static context and prefs must be assigned, as App.onCreate does, before
 * any callback runs.
 */
package com.dralatec.stocker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.articles.CacheConfig;

import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;
import app.util.ConfigRepo;

public final class SessionManager implements LifecycleObserver {
    public static final SessionManager INSTANCE = new SessionManager();
    public static Context context;
    public static SharedPreferences prefs;

    private SessionManager() { }

    public static int getSessionsCount() {
        return prefs.getInt("PREF_SESSIONS_COUNT", 0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onAppResume() {
        long lastSessionTime = prefs.getLong("PREF_SESSION_START_TIME", 0L);
        long now = System.currentTimeMillis();
        // A missing start time reads as 0, so the gap is the full current time. Returning within
        // the timeout leaves the start time unchanged, so the window runs from the session start,
        // not from the last resume.
        if (now - lastSessionTime > CacheConfig.cacheTimeout) {
            final int sessionCount = getSessionsCount() + 1;
            prefs.edit().putInt("PREF_SESSIONS_COUNT", sessionCount).apply();
            prefs.edit().putLong("PREF_SESSION_START_TIME", System.currentTimeMillis()).apply();
            Timber.d("Session #" + sessionCount + " started", new Object[0]);
            ConfigRepo.logEvent(FirebaseAnalytics.getInstance(context),
                    "session_" + sessionCount + "_started");
            if (sessionCount == 1) {
                Timber.i("First session!");
                prefs.edit().putLong("PREF_FIRST_SESSION_TIME", System.currentTimeMillis()).apply();
            }
        } else {
            Timber.d("Session resumed", new Object[0]);
        }
    }
}
