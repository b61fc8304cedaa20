/*
 * Records, per ticker, a visit count and last-visit time as a JSON string in a private
 * SharedPreferences file, and keeps at most 30 entries. logVisit reads the ticker's stored entry,
 * or starts a new one at zero, then adds a visit, stamps the time and writes it back. It then
 * reloads every entry through loadAllLogs, orders them newest first and deletes everything past
 * the thirtieth. Keys come from prefKey, so writing and removal must build them the same way.
 */
package app.melrolia;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatec.stocker.userProfile.MelroLia;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import timber.log.Timber;
import app.util.ConfigRepo;

public final class MelroLiaStore {

    public final SharedPreferences prefs;
    public final Moshi moshi;

    public MelroLiaStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // loadAllLogs reads every string in this file as an entry, so the file name is what groups
        // the logs together.
        prefs = context.getSharedPreferences("ticker_log", Context.MODE_PRIVATE);
        moshi = new Moshi.Builder().build();
    }

    public final void logVisit(String ticker) {
        MelroLia log;
        Intrinsics.checkNotNullParameter(ticker, "ticker");
        final String json = prefs.getString(prefKey(ticker), "");
        // A missing key returns the empty default, so a first visit starts from 0 visits and time
        // 0 before the increment below.
        if (json == null || json.length() == 0) {
            log = new MelroLia(ticker, 0, 0);
        } else {
            //noinspection ConstantConditions,ConstantConditions
            log = ConfigRepo.fromJson(moshi.adapter(MelroLia.class), json);
            Intrinsics.checkNotNull(log);
        }
        // Keeps the stored ticker, adds one visit and takes the current time; for example, an
        // entry with 4 visits is saved with 5.
        log = new MelroLia(log.ticker, log.visits + 1, System.currentTimeMillis());
        Timber.d("Logging ticker visit " + log);
        prefs.edit().putString(
                prefKey(ticker),
                moshi.adapter(MelroLia.class).toJson(log)
        ).apply();
        // apply() updates the in-memory preferences at once, so this reload already includes the
        // entry just written.
        final List<MelroLia> all = loadAllLogs();
        // Sorting ascending by timestamp and then reversing puts the latest visit at index 0 and
        // the oldest entries at the highest indices.
        final List<MelroLia> sorted = CollectionsKt.reversed(CollectionsKt.sortedWith(all, new MelroLiaTimeComparator<>()));

        // Only 30 logs allowed
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        final int size = sorted.size();
        final IntRange indices;
        if (size <= Integer.MIN_VALUE) {
            indices = IntRange.Companion.getEMPTY();
        } else {
            // With 32 entries the range is 30..31 and the two oldest are removed; with 30 or fewer
            // entries, first exceeds last, the range is empty and nothing is removed.
            indices = new IntRange(30, size - 1);
        }
        final List oldLogs = indices.isEmpty() ? CollectionsKt.emptyList() : CollectionsKt.toList(sorted.subList(indices.getFirst(), indices.getLast() + 1));
        for (final MelroLia oldLog : (List<MelroLia>) oldLogs) {
            Timber.d("Removing old log " + oldLog);
            prefsEditor.remove(prefKey(oldLog.ticker));
        }
        prefsEditor.apply();
    }

    /**
     * The result follows the iteration order of prefs.getAll(), which is unspecified; logVisit
     * sorts it itself.
     */
    public final List<MelroLia> loadAllLogs() {
        final Collection<?> values = prefs.getAll().values();
        final ArrayList jsonsList = new ArrayList<>();
        for (Object value : values) {
            // Non-string values are skipped; any string is parsed as a MelroLia, so malformed
            // JSON throws.
            if (value instanceof String) {
                jsonsList.add(value);
            }
        }
        ArrayList logsList = new ArrayList<MelroLia>(CollectionsKt.collectionSizeOrDefault(jsonsList, 10));
        for (Object item : jsonsList) {

            final String json = (String) item;
            //noinspection ConstantConditions
            final MelroLia log = ConfigRepo.fromJson(moshi.adapter(MelroLia.class), json);
            Intrinsics.checkNotNull(log);
            logsList.add(log);
        }
        return (List<MelroLia>) logsList;
    }

    /**
     * Removal in logVisit rebuilds keys from each entry's ticker field, so this must stay the
     * single source of the key format.
     */
    public final String prefKey(String ticker) {
        return ticker + "_log";
    }
}
