package app.melrolia;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatec.stocker.userProfile.MelroLia;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import k.o.c.h_2;

public final class MelroLiaStore {

    public final SharedPreferences prefs;
    public final Moshi moshi;

    public MelroLiaStore(Context context) {
        h_2.e(context, "context");
        // Every string value in this file is treated as a ticker log by loadAllLogs.
        prefs = context.getSharedPreferences("ticker_log", Context.MODE_PRIVATE);
        moshi = new Moshi.Builder().build();
    }

    public final void logVisit(String ticker) throws IOException {
        MelroLia log;
        h_2.e(ticker, "ticker");
        // Missing or empty JSON starts a fresh log with zero visits.
        final String json = prefs.getString(prefKey(ticker), "");
        if (json == null || json.length() == 0) {
            log = new MelroLia(ticker, 0, 0);
        } else {
            //noinspection ConstantConditions,ConstantConditions
            log = moshi.adapter(MelroLia.class).fromJson(json);
            h_2.c(log);
        }
        // Visit count goes up by one and the timestamp moves to now, e.g. 3 visits become 4.
        log = new MelroLia(log.ticker, log.visits + 1, System.currentTimeMillis());
        o.a.a.d.a("Logging ticker visit " + log);
        prefs.edit().putString(
                prefKey(ticker),
                moshi.adapter(MelroLia.class).toJson(log)
        ).apply();
        // The reload includes the entry just written, since apply() updates the in-memory values
        // before returning.
        final List<MelroLia> all = loadAllLogs();
        final List<MelroLia> sorted = k.l.c.e(k.l.c.g(all, new MelroLiaTimeComparator<>()));

        // Only 30 logs allowed
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        final int size = sorted.size();
        final k.q.c indices;
        if (size <= Integer.MIN_VALUE) {
            indices = k.q.c.h;
        } else {
            // Positions 30 through size-1 of the sorted list are dropped; with 35 logs, positions
            // 30 to 34 go. With 30 or fewer the range is empty and nothing is removed.
            indices = new k.q.c(30, size - 1);
        }
        final List oldLogs = indices.isEmpty() ? k.l.e.e_3 : k.l.c.l(sorted.subList(indices.e, indices.f + 1));
        for (final MelroLia androidMelroLia : (List<MelroLia>) oldLogs) {
            o.a.a.d.a("Removing old log " + androidMelroLia);
            // Same key format that logVisit writes, so removal hits the stored entry.
            prefsEditor.remove(prefKey(androidMelroLia.ticker));
        }
        prefsEditor.apply();
    }

    public final List<MelroLia> loadAllLogs() throws IOException {
        final Collection<?> values = prefs.getAll().values();
        final ArrayList jsonsList = new ArrayList<>();
        for (Object it : values) {
            // Non-string values are skipped; any string is parsed as a MelroLia, so malformed
            // JSON throws.
            if (it instanceof String) {
                jsonsList.add(it);
            }
        }
        ArrayList logsList = new ArrayList<MelroLia>(d.f.b.e.a.k(jsonsList, 10));
        for (Object item : jsonsList) {

            final String json = (String) item;
            //noinspection ConstantConditions
            final MelroLia log = moshi.adapter(MelroLia.class).fromJson(json);
            h_2.c(log);
            logsList.add(log);
        }
        return (List<MelroLia>) logsList;
    }

    public final String prefKey(String ticker) {
        // Changing this suffix leaves previously stored logs unreachable by ticker.
        return ticker + "_log";
    }
}
