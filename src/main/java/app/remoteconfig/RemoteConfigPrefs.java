package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import k.o.c.h_2;

/**
 * Reads the config values that ConfigActivationListener stored as strings in the private
 * "remote_config" preferences file.
 */
public final class RemoteConfigPrefs implements RemoteConfigSource {

    public final SharedPreferences prefs;

    public RemoteConfigPrefs(Context context) {
        h_2.e(context, "context");
        prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String str) {
        h_2.e(str, "key");
        return prefs.getString(str, null);
    }

    @Override
    public long getLong(String str) {
        h_2.e(str, "key");
        String string = getString(str);
        // An absent key gives 0. A stored value that is not a decimal long throws
        // NumberFormatException.
        return string != null ? Long.parseLong(string) : 0;
    }
}
