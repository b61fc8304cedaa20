/*
 * Shows the user's named favorites lists as tabs in a ViewPager2, one FavoriteListFragment page
 * per list, and lets the user create or delete lists and toggle notifications for the list on
 * screen. List names are read again from the "PREFS_LISTS" JSON array in TickerLists.prefs on
 * every call, with "Main" appended. The adapter, tab labels, delete-menu visibility and checkbox
 * therefore all see the same order. Page changes store the position in pageIndex, which
 * refreshNotificationCheckbox uses to pick the list. Deleting rewrites the stored array and
 * resetPager rebuilds the pages. onResume also logs a screen view and may start the in-app review
 * flow.
 */
package app.favorites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.crypto.R;
import com.dralatec.stocker.SessionManager;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import app.articles.ReviewLauncher;
import app.notifications.ChannelSubscriptions;
import app.util.ConfigRepo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * Fields are filled in onViewCreated and onCreateOptionsMenu, so menu stays null until the options
 * menu is created, which updateDeleteItem checks before using it.
 */
public final class FavoritesFragment extends Fragment {
    public Menu menu;
    public ViewPager2 pager;
    /**
     * Position of the selected page, written by the page-change callback; it starts at 0, which is
     * the first stored list, or "Main" when none are stored.
     */
    public int pageIndex;
    public FavoritesPagerAdapter adapter;
    public CheckBox notificationsCheckbox;

    /**
     * Every count, id and page comes from a fresh getListNames call, so the pages follow the
     * stored array plus the trailing "Main" without any cached copy.
     */
    public final class FavoritesPagerAdapter extends FragmentStateAdapter {
        @Override
        public int getItemCount() {
            return getListNames().size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the name's hashCode rather than the position, so when a deletion
            // shifts positions the adapter can still match surviving pages to their existing
            // fragments.
            return getListNames().get(position).hashCode();
        }

        @Override
        public boolean containsItem(long itemId) {
            // Answers whether a page id still belongs to a current name by scanning for a matching
            // hashCode; false tells FragmentStateAdapter the page is gone and its saved fragment
            // can be dropped.
            List<String> names = getListNames();
            if (!names.isEmpty()) {
                boolean found = false;

                for (String name : names) {
                    if (name.hashCode() == itemId) {
                        found = true;
                        break;
                    }
                }

                return found;
            } else {
                return false;
            }
        }

        @NotNull
        @Override
        public Fragment createFragment(int position) {
            String listName = getListNames().get(position);

            Bundle arguments = new Bundle();
            // The page receives its list name under the key "ARG_LIST".
            arguments.putString("ARG_LIST", listName);

            Fragment fragment = new FavoriteListFragment();
            fragment.setArguments(arguments);

            return fragment;
        }

        public FavoritesPagerAdapter() {
            super(FavoritesFragment.this);
        }
    }

    /**
     * Hides the delete action while the "Main" tab is shown, so only user-created lists can be
     * deleted through the menu.
     */
    public final void updateDeleteItem() {
        Menu menu = this.menu;
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_delete_list);
            if (menuItem != null) {
                menuItem.setVisible(!Objects.equals(getListName(pager.getCurrentItem()), "Main"));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the favorites menu never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_create_list: {
                FragmentActivity activity = Objects.requireNonNull(getActivity());
                Integer maxLength = 10;
                MaterialDialog dialog = new MaterialDialog(activity, ModalDialog.INSTANCE);
                dialog.title(null, "Create favorites list");
                // Input is capped at 10 characters, and with waitForPositiveButton false the
                // ListNameValidator callback runs on each text change to enable or disable the
                // Create button.
                DialogInputExtKt.input(dialog, "Enter list name", null, null, null, InputType.TYPE_CLASS_TEXT, maxLength, false, false, new ListNameValidator(this, 10));
                // The Create press is handed to CreateListAction along with the dialog and this
                // fragment.
                dialog.positiveButton(null, "Create", new CreateListAction(dialog, this, 10));
                dialog.show();
                return true;
            }
            case R.id.action_delete_list: {
                FragmentActivity activity = Objects.requireNonNull(getActivity());
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                ConfigRepo.logEvent(analytics, "favorite_list_deleted");
                // The name is taken before the stored array changes, so it is the tab currently on
                // screen.
                String listName = getListName(pager.getCurrentItem());
                List<String> lists = Collections.emptyList();
                SharedPreferences prefs = TickerLists.prefs;
                // Same parse as getListNames but without the appended "Main", so the array written
                // back holds only user lists; a missing or empty value gives an empty list, and
                // malformed JSON throws.
                String data = prefs.getString("PREFS_LISTS", "");
                if (data != null && data.length() != 0) {
                    JsonAdapter<List<String>> readAdapter = new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, String.class));
                    List<String> parsed;
                    try {
                        parsed = readAdapter.fromJson(data);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    if (parsed != null) {
                        lists = parsed;
                    }
                }

                List<String> listNames = new ArrayList<>(lists);
                // remove(Object) drops only the first entry equal to the name.
                listNames.remove(listName);
                SharedPreferences.Editor editor = prefs.edit();
                JsonAdapter<List<String>> writeAdapter = new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, String.class));
                editor.putString("PREFS_LISTS", writeAdapter.toJson(listNames)).apply();
                // Also removes the preference stored under the list's own name in the same file.
                TickerLists.prefs.edit().remove(listName).apply();
                // Page count has changed, so the pager must be rebuilt and moved to a valid page.
                resetPager();
                break;
            }
            default:
                break;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = Objects.requireNonNull(getContext());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle screenBundle = new Bundle();
        screenBundle.putString("screen_name", "Favorites");
        analytics.logEvent("screen_view", screenBundle);

        // Re-reads the stored subscriptions each time the screen returns, so the checkbox matches
        // what is currently saved.
        refreshNotificationCheckbox();

        Activity activity = Objects.requireNonNull(getActivity());
        // The search bar and title belong to the activity layout; this screen clears and hides the
        // search and shows a fixed title.
        SearchView searchBar = activity.findViewById(R.id.searchbar);
        searchBar.clearFocus();
        searchBar.setQuery("", false);
        searchBar.setVisibility(View.GONE);

        activity = Objects.requireNonNull(getActivity());
        TextView title = activity.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("Favorites");
        // The review prompt is considered only when at least one ticker is saved, and a true
        // "review" flag in the "review" preferences skips it; ReviewLauncher is given those same
        // preferences.
        if (!TickerLists.getAllTickers().isEmpty()) {
            FragmentActivity reviewActivity = Objects.requireNonNull(getActivity());
            SharedPreferences reviewPrefs = reviewActivity.getSharedPreferences("review", Context.MODE_PRIVATE);
            if (reviewPrefs.getBoolean("review", false)) {
                Timber.d("Already seen review flow, not showing");
            } else {
                final int MIN_SESSIONS = 3;
                int MIN_DAYS = 3;
                SessionManager sessionManager = SessionManager.INSTANCE;
                SharedPreferences sessionPrefs = SessionManager.prefs;
                long firstSessionTime = sessionPrefs.getLong("PREF_FIRST_SESSION_TIME", 0L);
                // toDays truncates, so 71 hours gives 2 and does not qualify while 72 hours gives
                // 3. If PREF_FIRST_SESSION_TIME is absent, the default 0 measures from the epoch
                // and gives a very large count.
                long daysFromFirstSession = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstSessionTime);
                String message = "Session " + sessionManager.getSessionsCount() + ", days since first launch: " + daysFromFirstSession;
                Timber.d(message);
                // Both thresholds must hold, e.g. session 3 with 3 days elapsed qualifies, session
                // 2 with 10 days does not.
                if (sessionManager.getSessionsCount() >= MIN_SESSIONS && daysFromFirstSession >= MIN_DAYS) {
                    ReviewManager manager = ReviewManagerFactory.create(reviewActivity);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    // requestReviewFlow is asynchronous; ReviewLauncher runs once the request
                    // completes.
                    request.addOnCompleteListener(new ReviewLauncher<>(manager, reviewActivity, reviewPrefs));
                } else {
                    Timber.d("User not eligible, not showing");
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Activity activity = Objects.requireNonNull(getActivity());
        // Looked up in the activity rather than this fragment's view, since the checkbox is part
        // of the activity layout.
        this.notificationsCheckbox = activity.findViewById(R.id.notifications);
        this.pager = view.findViewById(R.id.pager);
        // Keeps one neighbouring page alive on each side of the current one.
        pager.setOffscreenPageLimit(1);
        this.adapter = new FavoritesPagerAdapter();
        pager.setAdapter(adapter);
        // Swiping is off, so pages change only through tab taps or setCurrentItem.
        pager.setUserInputEnabled(false);
        final TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        TabLayoutMediator.TabConfigurationStrategy strategy = new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NotNull TabLayout.Tab tab, int position) {
                // Labels use the same getListNames order as the adapter, so tab i names page i.
                tab.setText(FavoritesFragment.this.getListNames().get(position));
            }
        };
        new TabLayoutMediator(tabLayout, pager, strategy).attach();
        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // pageIndex must be set before refreshNotificationCheckbox, which reads it to
                // choose the list.
                pageIndex = position;
                refreshNotificationCheckbox();
                updateDeleteItem();
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        this.menu = menu;
        inflater.inflate(R.menu.favorites_menu, menu);
        // Runs after inflation because it looks up the delete item inside this menu.
        updateDeleteItem();
    }

    /**
     * Parses the preference on every call, and getItemCount, getItemId and tab setup all call it.
     * A null parse gives an empty list and malformed JSON throws RuntimeException. For example,
     * stored ["Tech","Energy"] yields [Tech, Energy, Main].
     */
    public final List<String> getListNames() {
        List<String> lists = Collections.emptyList();
        SharedPreferences prefs = TickerLists.prefs;
        String data = prefs.getString("PREFS_LISTS", "");
        if (data != null && data.length() != 0) {
            JsonAdapter<List<String>> listAdapter = new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, String.class));
            List<String> parsed;
            try {
                parsed = listAdapter.fromJson(data);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (parsed != null) {
                lists = parsed;
            }
        }

        List<String> listNames = new ArrayList<>(lists);
        // The built-in list is always present and comes last
        listNames.add("Main");
        return listNames;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void refreshNotificationCheckbox() {
        List<String> emptyLists = Collections.emptyList();
        SharedPreferences prefs = TickerLists.prefs;
        String data = prefs.getString("PREFS_LISTS", "");
        List<String> lists;
        if (data != null && data.length() != 0) {
            JsonAdapter<List<String>> listAdapter = new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, String.class));
            try {
                lists = listAdapter.fromJson(data);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (lists == null) {
                lists = emptyLists;
            }
        } else {
            lists = emptyLists;
        }

        List<String> listNames = new ArrayList<>(lists);
        listNames.add("Main");
        // pageIndex indexes the same name order as the pager, so it must be below the count of
        // stored lists plus one.
        final String listName = listNames.get(pageIndex);

        notificationsCheckbox.setVisibility(View.VISIBLE);

        // A list is subscribed if any channel holds it
        SharedPreferences tickersPref = ChannelSubscriptions.tickersPref;
        // Channels are the "PREFS_CHANNELS" array plus "Main", and each channel's subscribed list
        // names are a string set in favoritesPrefs under the channel's name.
        String channelsData = tickersPref.getString("PREFS_CHANNELS", "");
        List<String> channels = emptyLists;
        if (channelsData != null && channelsData.length() != 0) {
            JsonAdapter<List<String>> channelAdapter = new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, String.class));
            List<String> parsedChannels;
            try {
                parsedChannels = channelAdapter.fromJson(channelsData);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (parsedChannels != null) {
                channels = parsedChannels;
            }
        }

        List<String> channelNames = new ArrayList<>(channels);
        channelNames.add("Main");
        Set<String> subscribedLists = new LinkedHashSet<>();
        // Builds the union across channels. For example, channel "A" holding {Tech} and "Main"
        // holding {Energy} leaves the box checked on both the Tech and Energy tabs.
        for (String channel : channelNames) {
            SharedPreferences favoritesPrefs = ChannelSubscriptions.favoritesPrefs;
            Set<String> channelLists = Objects.requireNonNull(favoritesPrefs.getStringSet(channel, Collections.<String>emptySet()));
            subscribedLists.addAll(channelLists);
        }
        notificationsCheckbox.setChecked(subscribedLists.contains(listName));

        // Each refresh installs a new listener that replaces the previous one, and it captures
        // listName, so a tap acts on the list selected at the latest refresh.
        notificationsCheckbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // The toggle happens on press. Returning true there
                // consumes the event, so the checkbox's default touch handling does not see it.
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                notificationsCheckbox.setChecked(!notificationsCheckbox.isChecked());
                // checked is the new state after the flip above.
                boolean checked = notificationsCheckbox.isChecked();
                SharedPreferences favoritesPrefs = ChannelSubscriptions.favoritesPrefs;
                // The set returned by getStringSet must not be modified in place, so a copy is
                // edited and written back. Ticking adds the list to "Main"; unticking takes it out
                // of every channel, since the checked state is read from all of them.
                Set<String> mainLists = new LinkedHashSet<>(Objects.requireNonNull(favoritesPrefs.getStringSet("Main", Collections.<String>emptySet())));
                Context context = ChannelSubscriptions.context;
                if (checked) {
                    // The toast shows even when the early return below
                    // skips the write and the analytics event.
                    Toast.makeText(context, "Subscribed to " + listName + " list notifications", Toast.LENGTH_LONG).show();
                    // Already in "Main": nothing to store, so neither the preference write nor the
                    // analytics event happens.
                    if (mainLists.contains(listName)) {
                        return true;
                    }
                    mainLists.add(listName);
                } else {
                    Toast.makeText(context, "Unsubscribed from " + listName + " list notifications", Toast.LENGTH_LONG).show();
                    // Strips the list from every channel other than "Main", writing back only the
                    // channels whose set changed; "Main" is written at the end.
                    for (String channel : channelNames) {
                        Set<String> channelLists = new LinkedHashSet<>(Objects.requireNonNull(favoritesPrefs.getStringSet(channel, Collections.<String>emptySet())));
                        if (!channel.equals("Main") && channelLists.remove(listName)) {
                            favoritesPrefs.edit().putStringSet(channel, channelLists).apply();
                        }
                    }
                    // If "Main" never held the list, the other channels are still cleaned above,
                    // but no event is logged and "Main" is not rewritten.
                    if (!mainLists.contains(listName)) {
                        return true;
                    }
                    mainLists.remove(listName);
                }

                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(ChannelSubscriptions.context);
                String event = checked ? "favorite_list_notifications_subscribed"
                        : "favorite_list_notifications_unsubscribed";
                Bundle eventBundle = new Bundle();
                eventBundle.putString("item_name", listName);
                analytics.logEvent(event, eventBundle);
                // "Main" is written after the event is logged, with the copy changed above.
                ChannelSubscriptions.favoritesPrefs.edit().putStringSet("Main", mainLists).apply();
                return true;
            }
        });
    }

    public final void resetPager() {
        adapter.notifyDataSetChanged();
        // Posting defers the jump until the pager has processed the data change; page 0 is the
        // first stored list, or "Main" when none remain.
        pager.post(new Runnable() {
            @Override
            public final void run() {
                pager.setCurrentItem(0, false);
            }
        });
    }

    public final String getListName(int index) {
        // Indexes a fresh getListNames, so index must be a valid page position.
        return getListNames().get(index);
    }
}
