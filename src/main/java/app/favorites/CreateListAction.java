/*
 * Runs when the create-list dialog is confirmed. It logs an analytics event, reads the name typed
 * into the dialog's input field and capitalizes it with the default locale. It then stores the
 * name as the first entry of the JSON string list kept under PREFS_LISTS in the shared TickerLists
 * preferences, and asks the owning fragment to reset its pager. TickerLists.prefs must be assigned
 * before invoke runs.
 */
package app.favorites;

import android.content.SharedPreferences;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import app.util.ConfigRepo;
import com.squareup.moshi.Types;

/**
 * One-argument Kotlin function object. The dialog passed to invoke is ignored; the text is read
 * from the dialog captured at construction.
 */
public final class CreateListAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final MaterialDialog dialog;
    public final FavoritesFragment fragment;

    @Override
    public Unit invoke(MaterialDialog clickedDialog) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(fragment.getActivity());
        ConfigRepo.logEvent(analytics, "favorite_list_created");
        String name = DialogInputExtKt.getInputField(dialog).getText().toString();
        // Only the first character is upper-cased, so "tech stocks" becomes "Tech stocks".
        String listName = StringsKt.capitalize(name, Locale.getDefault());

        // The new list is put in front of the stored list names
        List<String> listNames = Collections.emptyList();
        SharedPreferences prefs = TickerLists.prefs;
        // An empty default means nothing has been stored yet, and listNames then stays empty.
        String json = prefs.getString("PREFS_LISTS", "");
        if (json != null && json.length() != 0) {
            JsonAdapter<List<String>> adapter = new Moshi.Builder().build()
                    .adapter(Types.newParameterizedType(List.class, String.class));
            List<String> stored;
            try {
                stored = adapter.fromJson(json);
            } catch (IOException e) {
                // Malformed stored JSON becomes an unchecked exception, so the new name is not
                // saved and the pager is not reset.
                throw new RuntimeException(e);
            }
            if (stored != null) {
                listNames = stored;
            }
        }
        // Copied into a mutable list so index 0 can be inserted into. For example, stored ["Tech"]
        // plus "Energy" gives ["Energy","Tech"]. A name that already exists is inserted again.
        List<String> updated = new ArrayList<>(listNames);
        updated.add(0, listName);
        SharedPreferences.Editor editor = prefs.edit();
        JsonAdapter<List<String>> adapter = new Moshi.Builder().build()
                .adapter(Types.newParameterizedType(List.class, String.class));
        // apply updates the in-memory preferences at once and writes to disk later, so
        // TickerLists.getListNames sees the new name immediately.
        editor.putString("PREFS_LISTS", adapter.toJson(updated)).apply();

        // Runs after the save so that the rebuilt pager reads the updated names.
        fragment.resetPager();
        return Unit.INSTANCE;
    }

    public CreateListAction(MaterialDialog dialog, FavoritesFragment fragment, int maxLength) {
        super(1);
        this.dialog = dialog;
        this.fragment = fragment;
    }
}
