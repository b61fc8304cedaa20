/*
 * Reads config values from the private "remote_config" preferences, where ConfigActivationListener
 * stores every value as a string.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigPrefs implements RemoteConfigSource {

    public final SharedPreferences prefs;

    public RemoteConfigPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return prefs.getString(key, null);
    }

    @Override
    public long getLong(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String value = getString(key);
        // A missing key gives 0; a value that is not a whole number makes Long.parseLong throw
        // NumberFormatException.
        return value != null ? Long.parseLong(value) : 0;
    }
}
