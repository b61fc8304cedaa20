package app.remoteconfig;

import android.content.SharedPreferences;
import android.util.Log;

import d.f.b.d.j.i_2;
import d.f.d.z.g_2;
import d.f.d.z.r.f;
import d.f.d.z.r.m_2;
import d.f.d.z.r.p;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import k.o.b.l_2;
import k.o.c.h_2;

import org.json.JSONException;

/**
 * Runs when the fetch chain completes. On success it snapshots every config value into
 * RemoteConfigPrefs. On both success and failure it then forwards the task to callback.
 */
public final class ConfigActivationListener<TResult> implements d.f.b.d.j.d_2<Boolean> {

    public final g_2 remoteConfig;
    public final RemoteConfigPrefs prefs;
    public final l_2 callback;

    public ConfigActivationListener(g_2 remoteConfig, RemoteConfigPrefs remoteConfigPrefs, l_2 callback) {
        this.remoteConfig = remoteConfig;
        this.prefs = remoteConfigPrefs;
        this.callback = callback;
    }

    @Override
    public final void a(i_2<Boolean> task) {
        h_2.e(task, "it");
        if (task.n()) {
            o.a.a.b broadcast = o.a.a.d;
            Object[] args = new Object[0];
            broadcast.a("Config loaded - updating local", args);
            m_2 parameterHandler = this.remoteConfig.g;
            Objects.requireNonNull(parameterHandler);
            HashSet keys = new HashSet<>();
            // Keys are the union of active and default keys, so a key that only has a default is
            // still stored.
            keys.addAll(m_2.b(parameterHandler.c));
            keys.addAll(m_2.b(parameterHandler.d_5));
            HashMap hashMap = new HashMap();
            for (String str : (HashSet<String>) keys) {
                f activeContainer = m_2.a(parameterHandler.c);
                String str2 = null;
                String activeValue;
                if (activeContainer != null) {
                    try {
                        activeValue = activeContainer.b.getString(str);
                    } catch (JSONException unused) {
                        activeValue = null;
                    }
                } else {
                    activeValue = null;
                }
                p value;
                // The active value takes precedence. A missing active container or a lookup error
                // falls through to the default.
                if (activeValue != null) {
                    f activeContainer2 = m_2.a(parameterHandler.c);
                    if (activeContainer2 != null) {
                        // Iteration happens under the set's own lock, so the set cannot change
                        // during the loop.
                        synchronized (parameterHandler.a) {
                            for (d.f.b.d.d.p.b<String, f> listener : parameterHandler.a) {
                                parameterHandler.b.execute(new d.f.d.z.r.l_2(listener, str, activeContainer2));
                            }
                        }
                    }
                    value = new p(activeValue, 2);
                } else {
                    f defaultContainer = m_2.a(parameterHandler.d_5);
                    if (defaultContainer != null) {
                        try {
                            str2 = defaultContainer.b.getString(str);
                        } catch (JSONException unused) {
                        }
                    }
                    if (str2 != null) {
                        value = new p(str2, 1);
                    } else {
                        Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", new Object[]{"FirebaseRemoteConfigValue", str}));
                        // A key with neither value still gets an entry holding "", so prefs stores
                        // an empty string rather than omitting the key.
                        value = new p("", 0);
                    }
                }
                hashMap.put(str, value);
            }
            h_2.d(hashMap, "remoteConfig.all");
            LinkedHashMap linkedHashMap = new LinkedHashMap(d.f.b.e.a.k0(hashMap.size()));
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                // Values are converted to string form here because they are written with putString
                // below.
                linkedHashMap.put(entry.getKey(), ((d.f.d.z.m_2) entry.getValue()).a());
            }
            // only the keys are logged, the values include the auth token
            String sb = "Keys= " + linkedHashMap.keySet();
            o.a.a.b broadcast2 = o.a.a.d;
            Object[] args2 = new Object[0];
            broadcast2.a(sb, args2);
            RemoteConfigPrefs remoteConfigPrefs = this.prefs;
            Objects.requireNonNull(remoteConfigPrefs);
            h_2.e(linkedHashMap, "values");
            // Keys in this fetch overwrite old entries. Keys missing from this fetch keep whatever
            // was written earlier.
            SharedPreferences.Editor edit = remoteConfigPrefs.prefs.edit();
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                edit.putString((String) entry.getKey(), (String) entry.getValue());
            }
            // AppConfig.loadConfig compares against this timestamp to decide when to reload.
            edit.putLong("UPDATE_TIME", System.currentTimeMillis());
            // apply() writes to disk asynchronously, but reads through the same SharedPreferences
            // see the new values immediately.
            edit.apply();
        } else {
            o.a.a.b broadcast3 = o.a.a.d;
            Object[] args3 = new Object[0];
            broadcast3.b("Config failed to load", args3);
        }
        // Runs after prefs are updated, so ConfigLoadCallback's applyConfig reads the fresh
        // values.
        this.callback.e(task);
    }
}
