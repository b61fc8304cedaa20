package app.remoteconfig;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Runs when the fetch chain completes. On success it snapshots every config value into
 * RemoteConfigPrefs. On both success and failure it then forwards the task to callback.
 */
public final class ConfigActivationListener<TResult> implements OnCompleteListener<Boolean> {

    public final FirebaseRemoteConfig remoteConfig;
    public final RemoteConfigPrefs prefs;
    public final Function1 callback;

    public ConfigActivationListener(FirebaseRemoteConfig remoteConfig, RemoteConfigPrefs remoteConfigPrefs, Function1 callback) {
        this.remoteConfig = remoteConfig;
        this.prefs = remoteConfigPrefs;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        Intrinsics.checkNotNullParameter(task, "it");
        if (task.isSuccessful()) {
            Timber.Tree broadcast = Timber.Forest;
            Object[] args = new Object[0];
            broadcast.d("Config loaded - updating local", args);
            Map hashMap = this.remoteConfig.getAll();
            Intrinsics.checkNotNullExpressionValue(hashMap, "remoteConfig.all");
            LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(hashMap.size()));
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                // Values are converted to string form here because they are written with putString
                // below.
                linkedHashMap.put(entry.getKey(), ((FirebaseRemoteConfigValue) entry.getValue()).asString());
            }
            // only the keys are logged, the values include the auth token
            String sb = "Keys= " + linkedHashMap.keySet();
            Timber.Tree broadcast2 = Timber.Forest;
            Object[] args2 = new Object[0];
            broadcast2.d(sb, args2);
            RemoteConfigPrefs remoteConfigPrefs = this.prefs;
            Objects.requireNonNull(remoteConfigPrefs);
            Intrinsics.checkNotNullParameter(linkedHashMap, "values");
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
            Timber.Tree broadcast3 = Timber.Forest;
            Object[] args3 = new Object[0];
            broadcast3.e("Config failed to load", args3);
        }
        // Runs after prefs are updated, so ConfigLoadCallback's applyConfig reads the fresh
        // values.
        this.callback.invoke(task);
    }
}
