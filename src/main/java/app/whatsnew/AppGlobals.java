/*
 * Static mutable holders with no initializer, so they stay null until something assigns them.
 */
package app.whatsnew;

import android.content.Context;
import android.content.SharedPreferences;

// Application-wide context and preferences
public final class AppGlobals {

    public static SharedPreferences prefs;
    public static Context appContext;

}
