/*
 * Static helpers over the favorites preferences. They read the user's list names from the JSON
 * under PREFS_LISTS, append the built-in "Main" list, and merge every list's tickers into one set.
 * The static prefs field must be assigned before any method is called. Each call reads the
 * preferences again rather than caching.
 */
package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import app.util.ConfigRepo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Manages a list of user defined ticker lists. There is always a default list.
 */
public final class TickerLists {
    public static SharedPreferences prefs;
    public static Context context;

    /**
     * Union of every list's tickers with duplicates collapsed. For example, lists Tech {X,Y} and
     * Main {Y,Z} yield the three tickers X, Y and Z.
     */
    public static Set<String> getAllTickers() {
        List<String> listNames = getListNames();
        Set<String> tickers = new LinkedHashSet<>();
        for (String listName : listNames) {
            // The default list is stored under the bookmarks key
            if (listName == null || listName.equals("Main")) {
                // Main's tickers live under a different key than its list name.
                listName = "PREF_BOOKMARKS";
            }
            // A key that was never written yields an empty set, so an empty list contributes
            // nothing.
            Set<String> listTickers = prefs.getStringSet(listName, Collections.<String>emptySet());
            tickers.addAll(listTickers);
        }
        return tickers;
    }

    public static List<String> getListNames() {
        List<String> listNames = Collections.emptyList();
        String json = prefs.getString("PREFS_LISTS", "");
        if (json != null && json.length() != 0) {
            JsonAdapter<List<String>> adapter = new Moshi.Builder().build()
                    .adapter(Types.newParameterizedType(List.class, String.class));
            // A null parse result is treated the same as no stored names.
            List<String> stored = ConfigRepo.fromJson(adapter, json);
            if (stored != null) {
                listNames = stored;
            }
        }
        List<String> result = new ArrayList<>(listNames);
        // Main always comes last. Stored ["Tech"] gives ["Tech","Main"], and nothing stored gives
        // ["Main"].
        result.add("Main");
        return result;
    }

    public static boolean containsTicker(String ticker) {
        // Recomputes the full union of all lists on every call.
        return getAllTickers().contains(ticker);
    }
}
