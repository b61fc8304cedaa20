package app.favorites;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TickerDialogKt {

    /**
     * Shows a dialog to select lists for a ticker
     */
    public static final void showTickerDialog(Activity context, final String ticker, Function0<Unit> onDismissed) throws IOException {
        List<String> savedLists = CollectionsKt.emptyList();
        // A missing or empty stored value, or JSON that parses to null, leaves only "Main".
        // Malformed JSON makes fromJson throw out of this method.
        String json = TickerLists.prefs.getString("PREFS_LISTS", "");
        if (json != null && json.length() != 0) {
            JsonAdapter<List<String>> adapter = new Moshi.Builder().build().adapter(d.f.b.e.a.m0(List.class, String.class));
            List<String> parsed = adapter.fromJson(json);
            if (parsed != null) {
                savedLists = parsed;
            }
        }
        List<String> lists = CollectionsKt.toMutableList(savedLists);
        // "Main" is appended last, so its index equals the saved-list count; it is stored under
        // "PREF_BOOKMARKS", not under its name.
        lists.add("Main");

        List<Integer> selected = new ArrayList<>();
        int position = 0;
        // Positions here must match item indexes in the dialog, because the save listener reads
        // check states by the same index over the same list order.
        for (String lst : lists) {
            SharedPreferences prefs = TickerLists.prefs;

            // A saved list named "Main" or a null entry maps to the same "PREF_BOOKMARKS" key as
            // the appended entry. This mapping must stay identical at the save step.
            Set<String> values = prefs.getStringSet(lst == null || lst.equals("Main") ? "PREF_BOOKMARKS" : lst, SetsKt.<String>emptySet());
            if (values.contains(ticker)) {
                selected.add(position);
            }
            position++;
        }

        final d.a.a.e dialog = new d.a.a.e(context, null, 2);

        int[] initialSelection = CollectionsKt.toIntArray(selected);
        if (d.a.a.f.j(dialog) != null) {
            // A list adapter is already attached, so only its items are replaced
            Log.w("MaterialDialogs",
                    "Prefer calling updateListItemsMultiChoice(...) over listItemsMultiChoice(...) again.");
            RecyclerView.Adapter currentAdapter = d.a.a.f.j(dialog);
            // Any other adapter type stops the dialog with IllegalStateException.
            if (!(currentAdapter instanceof d.a.a.j.a.d_2)) {
                throw new IllegalStateException("updateListItemsMultiChoice(...) can't be used before you've created a multiple choice list dialog.");
            }
            d.a.a.j.a.d_2 multiChoiceAdapter = (d.a.a.j.a.d_2) currentAdapter;
            multiChoiceAdapter.f_3 = lists;
            multiChoiceAdapter.notifyDataSetChanged();
        } else {
            d.a.a.f.E(dialog, d.a.a.g_2.POSITIVE, true);
            d.a.a.j.a.d_2 multiChoiceAdapter = new d.a.a.j.a.d_2(dialog, lists, null, initialSelection, true, true, null);
            DialogContentLayout contentLayout = dialog.k_3.getContentLayout();
            if (contentLayout.j == null) {
                DialogRecyclerView view = (DialogRecyclerView) d.a.a.f.s(contentLayout,
                        com.dralatec.crypto.R.layout.md_dialog_stub_recyclerview, contentLayout);
                view.I0 = new d.a.a.j.a.c(dialog);
                view.setLayoutManager(new LinearLayoutManager(dialog.r));
                contentLayout.j = view;
                contentLayout.addView(view);
            }
            RecyclerView recyclerView = contentLayout.j;
            if (recyclerView != null) {
                recyclerView.setAdapter(multiChoiceAdapter);
            }
        }

        d.a.a.e.e(dialog, null, "Add " + ticker + " to list", 1);

        // Writes only lists whose membership changed. Each change logs one analytics event with
        // the ticker as item_name and is applied through its own editor.
        final SaveListener listener = new SaveListener(lists) {
            @Override
            public Unit invoke(d.a.a.e it) {

                int index = 0;
                for (String lst : lists) {
                    RecyclerView.Adapter listAdapter = d.a.a.f.j(dialog);
                    // A different adapter type aborts the save with UnsupportedOperationException
                    // before any later list is written.
                    if (!(listAdapter instanceof d.a.a.j.a.b)) {
                        String adapterName = listAdapter != null ? listAdapter.getClass().getName() : "null";
                        throw new UnsupportedOperationException("Can't check if item is checked on adapter: " + adapterName);
                    }
                    boolean shouldBeSelected = ((d.a.a.j.a.b) listAdapter).d(index++);

                    SharedPreferences prefs = TickerLists.prefs;

                    Set<String> values = prefs.getStringSet(lst == null || lst.equals("Main") ? "PREF_BOOKMARKS" : lst, SetsKt.<String>emptySet());
                    // The set returned by getStringSet must not be modified, so changes go into a
                    // copy.
                    Set<String> updated = CollectionsKt.toMutableSet(values);
                    boolean isCurrentlySelected = updated.contains(ticker);
                    String action;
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
                    analytics.logEvent(action, params);

                    String name = lst;
                    if (name == null || name.equals("Main")) {
                        name = "PREF_BOOKMARKS";
                    }

                    SharedPreferences.Editor editor = TickerLists.prefs.edit();
                    editor.putStringSet(name, updated).apply();
                }
                return Unit.INSTANCE;
            }
        };
        d.a.a.e.c(dialog, null, "Save", listener, 1);
        d.a.a.e.b(dialog, null, "Cancel", null, 5);
        d.a.a.f.B(dialog, new CancelListener(onDismissed));

        dialog.show();
    }

    final static class CancelListener extends Lambda<Unit> implements Function1<d.a.a.e, Unit> {
        final Function0<Unit> onDismissed;

        CancelListener(Function0<Unit> onDismissed) {
            // Arity 1 matches the single dialog argument of Function1.
            super(1);
            this.onDismissed = onDismissed;
        }

        @Override
        public Unit invoke(d.a.a.e cancel) {
            onDismissed.invoke();
            return Unit.INSTANCE;
        }
    }

    /**
     * Keeps the list order that was used to build the dialog, so save-time indexes line up with
     * the displayed items.
     */
    abstract static class SaveListener extends Lambda<Unit> implements Function1<d.a.a.e, Unit> {
        final List<String> lists;

        SaveListener(List<String> lists) {
            super(1);
            this.lists = lists;
        }
    }
}
