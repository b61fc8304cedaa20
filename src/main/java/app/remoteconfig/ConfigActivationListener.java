/*
 * Completion handler for Firebase Remote Config's fetch-and-activate. On success it converts every
 * activated value to a string, logs the keys, and writes the strings plus the current time as
 * UPDATE_TIME into the shared preferences. On failure it only logs. In both cases it then passes
 * the task to the wrapped callback, which runs after the prefs edit has been applied.
 */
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
            Map allValues = this.remoteConfig.getAll();
            Intrinsics.checkNotNullExpressionValue(allValues, "remoteConfig.all");
            // mapCapacity sizes the map so all entries fit without rehashing.
            LinkedHashMap stringValues = new LinkedHashMap(MapsKt.mapCapacity(allValues.size()));
            for (Map.Entry entry : (Set<Map.Entry>) allValues.entrySet()) {
                stringValues.put(entry.getKey(), ((FirebaseRemoteConfigValue) entry.getValue()).asString());
            }
            // only the keys are logged, the values include the auth token
            String message = "Keys= " + stringValues.keySet();
            Timber.Tree keysBroadcast = Timber.Forest;
            Object[] keysArgs = new Object[0];
            keysBroadcast.d(message, keysArgs);
            RemoteConfigPrefs remoteConfigPrefs = this.prefs;
            Objects.requireNonNull(remoteConfigPrefs);
            Intrinsics.checkNotNullParameter(stringValues, "values");
            SharedPreferences.Editor editor = remoteConfigPrefs.prefs.edit();
            // Values are stored as strings, which is why RemoteConfigPrefs.getLong parses them.
            // Keys absent from this fetch keep their earlier stored values, since the editor never
            // clears.
            for (Map.Entry entry : (Set<Map.Entry>) stringValues.entrySet()) {
                editor.putString((String) entry.getKey(), (String) entry.getValue());
            }
            editor.putLong("UPDATE_TIME", System.currentTimeMillis());
            // apply updates the in-memory preferences at once and writes to disk later, so
            // applyConfig in the following callback already reads the new values.
            editor.apply();
        } else {
            Timber.Tree broadcast = Timber.Forest;
            Object[] args = new Object[0];
            broadcast.e("Config failed to load", args);
        }
        this.callback.invoke(task);
    }
}
