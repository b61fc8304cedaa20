/*
 * Shows a multi-choice dialog for adding a ticker to, or removing it from, the user's lists. List
 * names come from a JSON array in shared preferences, followed by a trailing Main entry. Each
 * list's members are a string set stored under the list name, and Main is stored under
 * PREF_BOOKMARKS. On Save, every list whose ticked state differs from its stored membership is
 * rewritten and logged to analytics. Dismissal calls the caller's callback.
 */
package app.favorites;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.select.holder.MultiChoiceAdapter;
import app.select.holder.SelectionStore;
import app.util.ConfigRepo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TickerDialog {

    /**
     * Shows a dialog to select lists for a ticker
     */
    public static final void showTickerDialog(Activity activity, final String ticker, Function0<Unit> onDismissed) {
        // Starts empty, so a blank stored value, or a parse that returns null, still yields a
        // dialog holding just Main.
        List<String> savedLists = CollectionsKt.emptyList();
        String json = TickerLists.prefs.getString("PREFS_LISTS", "");
        if (json != null && json.length() != 0) {
            JsonAdapter<List<String>> adapter = new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, String.class));
            List<String> parsed = ConfigRepo.fromJson(adapter, json);
            if (parsed != null) {
                savedLists = parsed;
            }
        }
        // Copied to a mutable list before Main is appended, which leaves the parsed list
        // unchanged; Main always ends up last.
        List<String> lists = CollectionsKt.toMutableList(savedLists);
        lists.add("Main");

        List<Integer> selected = new ArrayList<>();
        // position follows the same order the adapter shows, so selected holds row indexes. For
        // example, lists [Tech, Main] with the ticker only in the bookmarks gives [1].
        int position = 0;
        for (String listName : lists) {
            SharedPreferences prefs = TickerLists.prefs;

            // A null name or Main reads PREF_BOOKMARKS; any other name is used directly as the
            // preference key.
            Set<String> values = prefs.getStringSet(listName == null || listName.equals("Main") ? "PREF_BOOKMARKS" : listName, SetsKt.<String>emptySet());
            if (values.contains(ticker)) {
                selected.add(position);
            }
            position++;
        }

        final MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());

        int[] initialSelection = CollectionsKt.toIntArray(selected);
        if (DialogListExtKt.getListAdapter(dialog) != null) {
            // A list adapter is already attached, so only its items are replaced
            Log.w("MaterialDialogs",
                    "Prefer calling updateListItemsMultiChoice(...) over listItemsMultiChoice(...) again.");
            RecyclerView.Adapter currentAdapter = DialogListExtKt.getListAdapter(dialog);
            if (!(currentAdapter instanceof MultiChoiceAdapter)) {
                throw new IllegalStateException("updateListItemsMultiChoice(...) can't be used before you've created a multiple choice list dialog.");
            }
            MultiChoiceAdapter multiChoiceAdapter = (MultiChoiceAdapter) currentAdapter;
            multiChoiceAdapter.items = lists;
            multiChoiceAdapter.notifyDataSetChanged();
        } else {
            // Save starts enabled, and saving with nothing ticked removes the ticker from every
            // list that holds it.
            DialogActionExtKt.setActionButtonEnabled(dialog, WhichButton.POSITIVE, true);
            MultiChoiceAdapter multiChoiceAdapter = new MultiChoiceAdapter(dialog, lists, null, initialSelection, true, true, null);
            DialogListExtKt.customListAdapter(dialog, multiChoiceAdapter, null);
        }

        dialog.title(null, "Add " + ticker + " to list");

        // The listener walks the same lists instance the adapter was built from, so loop index i
        // matches adapter row i.
        final SaveListener listener = new SaveListener(lists) {
            @Override
            public Unit invoke(MaterialDialog clickedDialog) {

                int index = 0;
                for (String listName : lists) {
                    // The adapter is fetched again on every pass and must track selections.
                    // Otherwise the save throws, and lists written on earlier passes stay as
                    // written.
                    RecyclerView.Adapter listAdapter = DialogListExtKt.getListAdapter(dialog);
                    if (!(listAdapter instanceof SelectionStore)) {
                        String adapterName = listAdapter != null ? listAdapter.getClass().getName() : "null";
                        throw new UnsupportedOperationException("Can't check if item is checked on adapter: " + adapterName);
                    }
                    boolean shouldBeSelected = ((SelectionStore) listAdapter).isSelected(index++);

                    SharedPreferences prefs = TickerLists.prefs;

                    Set<String> values = prefs.getStringSet(listName == null || listName.equals("Main") ? "PREF_BOOKMARKS" : listName, SetsKt.<String>emptySet());
                    // Android forbids modifying the set returned by getStringSet, so changes go
                    // into a copy that is then stored.
                    Set<String> updated = CollectionsKt.toMutableSet(values);
                    boolean isCurrentlySelected = updated.contains(ticker);
                    String action;
                    // Only a mismatch between the checkbox and the stored membership triggers an
                    // event and a write.
                    if (shouldBeSelected && !isCurrentlySelected) {
                        updated.add(ticker);
                        action = "ticker_added_favorites";
                    } else if (!shouldBeSelected && isCurrentlySelected) {
                        updated.remove(ticker);
                        action = "ticker_removed_favorites";
                    } else {
                        // unchanged, nothing to log or save
                        continue;
                    }

                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(TickerLists.context);
                    final Bundle params = new Bundle();
                    params.putString("item_name", ticker);
                    // The event carries the ticker as item_name and is logged before the
                    // preference is written.
                    analytics.logEvent(action, params);

                    // Uses the same key mapping as the read, so Main writes back to
                    // PREF_BOOKMARKS.
                    String key = listName;
                    if (key == null || key.equals("Main")) {
                        key = "PREF_BOOKMARKS";
                    }

                    SharedPreferences.Editor editor = TickerLists.prefs.edit();
                    editor.putStringSet(key, updated).apply();
                }
                return Unit.INSTANCE;
            }
        };
        dialog.positiveButton(null, "Save", listener);
        dialog.negativeButton(null, "Cancel", null);
        DialogCallbackExtKt.onDismiss(dialog, new DismissListener(onDismissed));

        dialog.show();
    }

    /**
     * Adapts the caller's no-argument callback to the one-argument dismiss listener the dialog
     * expects; the dialog argument is ignored.
     */
    final static class DismissListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        final Function0<Unit> onDismissed;

        DismissListener(Function0<Unit> onDismissed) {
            // Arity 1 matches the single MaterialDialog parameter of invoke.
            super(1);
            this.onDismissed = onDismissed;
        }

        @Override
        public Unit invoke(MaterialDialog dialog) {
            onDismissed.invoke();
            return Unit.INSTANCE;
        }
    }

    /**
     * Base for the save handler, keeping the list names so the click handler can walk them in row
     * order.
     */
    abstract static class SaveListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        final List<String> lists;

        SaveListener(List<String> lists) {
            super(1);
            this.lists = lists;
        }
    }
}
