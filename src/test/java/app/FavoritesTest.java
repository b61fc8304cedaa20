/*
 * Exercises the favorites screen under Robolectric at a fixed screen size: the tabs built from
 * named lists, the toolbar's create and delete actions, the dialog that a search result's star
 * opens for choosing lists, and a prompt gated on session count and age. Lists live in
 * TickerLists.prefs: "PREFS_LISTS" holds a JSON array of extra list names, each list's tickers sit
 * in a string set under its name, and "PREF_BOOKMARKS" holds the Main list's set. Tests seed those
 * preferences, open MainActivity through AppHost's openTab, then drive views and dialogs, calling
 * settle after each step so that posted work runs.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.dralatec.crypto.R;
import com.dralatec.stocker.MainActivity;
import com.dralatec.stocker.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.articles.SearchFragment;
import app.favorites.FavoritesFragment;
import app.favorites.TickerLists;
import app.select.holder.MultiChoiceAdapter;

/** J8 favorites: lists and their tabs, the create and delete actions, the ticker-lists dialog, the review prompt. */
@Config(qualifiers = "w411dp-h891dp")
public class FavoritesTest extends AppHost {

    @Test
    public void listsShowTheirTickersArticlesAndCreateTakesOnlyANewShortName() {
        // Seeds one extra list; Main is not in the array, yet it still shows as a tab.
        TickerLists.prefs.edit().putString("PREFS_LISTS", "[\"Defi\"]").commit();
        bookmark("PREF_BOOKMARKS", "BTCUSD");
        MainActivity activity = openTab(R.id.favorites);
        FavoritesFragment favorites = fragment(activity, FavoritesFragment.class);
        // Tab titles come out in alphabetical order in these cases: Defi before Main here, and Btc
        // before both later on.
        assertEquals(Arrays.asList("Defi", "Main"), tabs(favorites));
        // Page 0 is Defi, which holds no tickers, so the empty message shows.
        assertTrue(texts(favorites.requireView()).contains("No tickers in this list yet"));
        favorites.pager.setCurrentItem(1, false);
        // Main's page loads articles for BTCUSD asynchronously, hence the wait.
        waitFor(() -> texts(favorites.requireView()).contains("Bitcoin climbs back above 98,000 as buyers return"));

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_create_list, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText input = DialogInputExtKt.getInputField(dialog);
        View create = DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE);
        // Names are matched against existing lists regardless of case: "main" clashes with Main
        // and disables create, and the error names the stored capitalised form.
        input.setText("main");
        assertFalse(create.isEnabled());
        assertEquals("List with name \"Main\" already exists", input.getError().toString());
        // "defi" clashes with Defi in the same way.
        input.setText("defi");
        assertFalse(create.isEnabled());
        // A new short name enables create and clears the error.
        input.setText("btc");
        assertTrue(create.isEnabled());
        assertNull(input.getError());
        // An 11-character name is refused, so the length limit lies somewhere from 3 to 10
        // characters.
        input.setText("btcethsolxr");
        assertFalse(create.isEnabled());
        input.setText("btc");
        // The new tab shows the name capitalised as "Btc", and the pager moves to index 0, which
        // is the new empty list.
        create.performClick();
        settle();
        assertEquals(Arrays.asList("Btc", "Defi", "Main"), tabs(favorites));
        assertEquals(0, favorites.pager.getCurrentItem());
        assertTrue(texts(favorites.requireView()).contains("No tickers in this list yet"));
        assertTrue(events().contains("favorite_list_created"));

        // Main's page, dropped with the favorites screen and restored, shows a ticker added to it meanwhile
        MaterialDialog lists = tickerDialog(solanaStar(activity));
        // The dialog rows follow the tabs' order, so with Btc, Defi and Main, row 2 is Main;
        // ticking it adds SOLUSD to Main.
        tapRow(lists, 2);
        DialogActionExtKt.getActionButton(lists, WhichButton.POSITIVE).performClick();
        // Passing through settings and home drops the favorites fragment, so the one fetched after
        // this is a new instance that must rebuild Main's page from the preferences.
        navigate(activity, R.id.settings);
        navigate(activity, R.id.home);
        navigate(activity, R.id.favorites);
        FavoritesFragment restored = fragment(activity, FavoritesFragment.class);
        // Index 2 is Main, which now holds SOLUSD.
        restored.pager.setCurrentItem(2, false);
        waitFor(() -> texts(restored.requireView()).contains("Solana network fees hit a monthly low"));
    }

    @Test
    public void deleteDropsTheCurrentListButNotMain() {
        // Two extra lists, with Defi on page 0 as the current list.
        TickerLists.prefs.edit().putString("PREFS_LISTS", "[\"Defi\",\"Btc\"]").commit();
        bookmark("Defi", "SOLUSD");
        MainActivity activity = openTab(R.id.favorites);
        FavoritesFragment favorites = fragment(activity, FavoritesFragment.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Delete is offered while a list other than Main is current.
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete_list).isVisible());

        // The current list is deleted straight away, with no confirmation dialog, and settle lets
        // the tabs rebuild.
        toolbar.getMenu().performIdentifierAction(R.id.action_delete_list, 0);
        settle();
        assertEquals(Arrays.asList("Btc", "Main"), tabs(favorites));
        // The ticker set stored under the list's name is removed along with the tab.
        assertFalse(TickerLists.prefs.contains("Defi"));
        assertTrue(events().contains("favorite_list_deleted"));

        // After the delete, page 1 is Main, and selecting it hides the delete action, so Main
        // cannot be deleted from the toolbar.
        favorites.pager.setCurrentItem(1, false);
        settle();
        assertFalse(toolbar.getMenu().findItem(R.id.action_delete_list).isVisible());
    }

    @Test
    public void searchStarOpensTheListsDialogAndSaveAddsAndRemovesTheTicker() {
        TickerLists.prefs.edit().putString("PREFS_LISTS", "[\"Defi\"]").commit();
        // SOLUSD starts out only in Main.
        bookmark("PREF_BOOKMARKS", "SOLUSD");
        MainActivity activity = openTab(R.id.favorites);
        FavoritesFragment favorites = fragment(activity, FavoritesFragment.class);
        assertTrue(texts(favorites.requireView()).contains("No tickers in this list yet"));
        CheckBox star = solanaStar(activity);
        // The star is on because the ticker is in at least one list.
        assertTrue(star.isChecked());

        MaterialDialog dialog = tickerDialog(star);
        MultiChoiceAdapter lists = (MultiChoiceAdapter) DialogListExtKt.getListAdapter(dialog);
        // items follow the tabs' order, and selectedIndices marks the lists that already hold the
        // ticker: index 1, which is Main.
        assertEquals(Arrays.asList("Defi", "Main"), lists.items);
        assertArrayEquals(new int[] {1}, lists.selectedIndices);
        // Each tap toggles a row: row 0 goes on and row 1 goes off, leaving only Defi, index 0,
        // selected.
        tapRow(dialog, 0);
        tapRow(dialog, 1);
        assertArrayEquals(new int[] {0}, lists.selectedIndices);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        settle();
        // Saving moves the ticker: Defi gets it, and Main's set remains present but empty.
        assertEquals(Collections.singleton("SOLUSD"), TickerLists.prefs.getStringSet("Defi", null));
        assertTrue(TickerLists.prefs.getStringSet("PREF_BOOKMARKS", null).isEmpty());
        assertTrue(events().containsAll(Arrays.asList("ticker_added_favorites", "ticker_removed_favorites")));
        // The ticker is still in one list, so the star stays on.
        assertTrue(star.isChecked());
        // Revisiting favorites shows Defi, the current item 0, which now lists Solana's article.
        navigate(activity, R.id.favorites);
        waitFor(() -> texts(favorites.requireView()).contains("Solana network fees hit a monthly low"));
        // Back on search, the same star view is used again for the second dialog.
        navigate(activity, R.id.search);

        // Unticked from every list, the star goes off once the dialog closes
        dialog = tickerDialog(star);
        // Unticking Defi leaves the ticker in no list.
        tapRow(dialog, 0);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        settle();
        // containsTicker is checked across all lists, not just the one changed.
        assertFalse(TickerLists.containsTicker("SOLUSD"));
        assertFalse(star.isChecked());
    }

    @Test
    public void reviewIsAskedOnceAfterThreeSessionsAndDaysWithAFavorite() {
        // Home first, so each later call to reviewedOnFavorites arrives at favorites afresh.
        MainActivity activity = openTab(R.id.home);
        // Three sessions and three days are not enough while no ticker is in a list.
        sessions(3, 3);
        assertFalse(reviewedOnFavorites(activity));

        bookmark("PREF_BOOKMARKS", "BTCUSD");
        // Each threshold fails at 2: first 2 sessions with 3 days, then 3 sessions with 2 days.
        sessions(2, 3);
        assertFalse(reviewedOnFavorites(activity));
        sessions(3, 2);
        assertFalse(reviewedOnFavorites(activity));

        // A favorite, 3 sessions and 3 days together set the flag.
        sessions(3, 3);
        assertTrue(reviewedOnFavorites(activity));
        // Once flagged, it is not asked again
        reviewedOnFavorites(activity);
        // One more visit after the flag is set launches nothing more, so the event is counted
        // once.
        assertEquals(1, Collections.frequency(events(), "review_flow_launched"));
    }

    /** Goes Home then to Favorites; true once the review flag is set. */
    private static boolean reviewedOnFavorites(MainActivity activity) {
        navigate(activity, R.id.home);
        navigate(activity, R.id.favorites);
        // Mode 0 is MODE_PRIVATE; the flag is read straight from the file the app writes to.
        return activity.getSharedPreferences("review", 0).getBoolean("review", false);
    }

    /** Searches for solana on the search tab and returns the star of its result. */
    private static CheckBox solanaStar(MainActivity activity) {
        navigate(activity, R.id.search);
        SearchFragment search = fragment(activity, SearchFragment.class);
        // Passing true submits the query, and the wait for exactly one row means only Solana
        // matched.
        search.searchBar.setQuery("solana", true);
        RecyclerView results = search.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> results.getChildCount() == 1);
        return results.getChildAt(0).findViewById(R.id.favorite);
    }

    private static MaterialDialog tickerDialog(CheckBox star) {
        // A single ACTION_DOWN at (0,0) is what opens the lists dialog here; obtain takes
        // downTime, eventTime, action, x, y and metaState.
        star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        settle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The title check confirms that the latest dialog belongs to SOLUSD and is not a leftover
        // one.
        assertEquals("Add SOLUSD to list", ((TextView) dialog.findViewById(R.id.md_text_title)).getText().toString());
        return dialog;
    }

    private static void navigate(MainActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        settle();
    }

    private static void sessions(int count, int daysSinceFirst) {
        // The first session is placed that many days back plus one more minute, so it sits just
        // past the day mark: for 3 it is now minus 259,200,000 minus 60,000 ms. commit writes
        // synchronously, before the next navigation.
        SessionManager.prefs.edit()
                .putInt("PREF_SESSIONS_COUNT", count)
                .putLong("PREF_FIRST_SESSION_TIME", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysSinceFirst) - 60_000)
                .commit();
    }

    private static void bookmark(String list, String ticker) {
        // Replaces the list's whole set with a new one holding just this ticker.
        TickerLists.prefs.edit().putStringSet(list, new HashSet<>(Collections.singleton(ticker))).commit();
    }

    private static List<String> tabs(FavoritesFragment favorites) {
        // Reads the texts inside the tab layout, which are the tab titles in display order.
        return texts(favorites.requireView().findViewById(R.id.tabLayout));
    }

    private static void tapRow(MaterialDialog dialog, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // needs the row to be on screen.
        DialogListExtKt.getRecyclerView(dialog).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        // Returns the first fragment of that type directly in the activity's support fragment
        // manager, and fails the test if there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
