/*
 * Builds the home screen as a tab strip over a ViewPager2 of article pages, one page per tab
 * title. getTabs computes the titles once and caches them in tabs. The list is "Latest", then "For
 * you" if any ticker log entry has at least 2 visits, then the remote-config groups in
 * AppConfig.cryptoTabs. PagerAdapter maps each title to a page fragment and uses the title's
 * hashCode as the page id. Selecting a tab stores its index in selectedTab, logs a screen_view
 * event and refreshes a notifications checkbox taken from the host activity. onResume does the
 * same and resets the activity's search bar, so notificationsCheckbox must already be set by
 * onViewCreated.
 */
package app.articles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.stocker.userProfile.MelroLia;

import app.notifications.ChannelSubscriptions;
import app.remoteconfig.AppConfig;
import app.melrolia.MelroLiaHolder;
import app.melrolia.MelroLiaStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.util.ConfigRepo;

public final class HomeFragment extends Fragment {
    /**
     * Cached tab titles. This is null until the first getTabs call; after that, the same list
     * object is returned each time.
     */
    public List<String> tabs;

    /**
     * Index into getTabs() of the current tab. It starts at 0, so before any selection
     * logScreenView and updateNotificationsCheckbox act on the first tab, "Latest".
     */
    public int selectedTab;

    /**
     * Looked up in the host activity's view hierarchy, not in this fragment's view, so it is
     * shared with whatever else the activity shows.
     */
    public CheckBox notificationsCheckbox;

    /**
     * Throws IndexOutOfBoundsException when position is outside the tab list.
     */
    public final String getTabTitle(int position) {
        return this.getTabs().get(position);
    }

    /**
     * The checkbox is hidden on the "Latest" and "For you" tabs. On any other tab it is shown,
     * checked from the current subscription for that title, and given a touch listener that
     * captures that title. Each call replaces the previous listener, so toggling always targets
     * the tab from the latest call.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public final void updateNotificationsCheckbox() {
        String tab = this.getTabTitle(this.selectedTab);
        if (!Intrinsics.areEqual(tab, "Latest") && !Intrinsics.areEqual(tab, "For you")) {
            CheckBox checkbox = this.notificationsCheckbox;
            if (checkbox == null) {
                // These checks throw UninitializedPropertyAccessException naming the field if
                // onViewCreated has not assigned it yet.
                Intrinsics.throwUninitializedPropertyAccessException("notificationsCheckbox");
            }

            checkbox.setVisibility(View.VISIBLE);
            checkbox = this.notificationsCheckbox;
            if (checkbox == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationsCheckbox");
            }

            checkbox.setChecked(ChannelSubscriptions.isTickerSubscribed(tab));
            checkbox = this.notificationsCheckbox;
            if (checkbox == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationsCheckbox");
            }

            // Toggles the subscription on touch-down instead of waiting for a click.
            checkbox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    boolean handled;
                    // Consuming ACTION_DOWN keeps the CheckBox's own click handling from
                    // toggling the box a second time. The subscription then follows the new
                    // checked state.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        HomeFragment.this.getNotificationsCheckbox().setChecked(!HomeFragment.this.getNotificationsCheckbox().isChecked());
                        ChannelSubscriptions.setTickerSubscribed(tab, "Main", HomeFragment.this.getNotificationsCheckbox().isChecked());
                        handled = true;
                    } else {
                        handled = false;
                    }

                    return handled;
                }
            });
        } else {
            CheckBox checkbox = this.notificationsCheckbox;
            if (checkbox == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationsCheckbox");
            }

            // INVISIBLE rather than GONE keeps the checkbox's space in the layout, so nearby views
            // don't shift when switching tabs.
            checkbox.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Throwing accessor used by the touch listener. It fails the same way as the inline checks
     * when the field is unset.
     */
    public final CheckBox getNotificationsCheckbox() {
        CheckBox checkbox = this.notificationsCheckbox;
        if (checkbox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationsCheckbox");
        }

        return checkbox;
    }

    /**
     * Filters every entry from the ticker log store down to those with visits of 2 or more, in the
     * order loadAllLogs returns them. For example, entries with visits 1, 2 and 5 yield the last
     * two. It throws if MelroLiaHolder.tickersLog has not been set.
     */
    public final List<MelroLia> getActiveTickers() {
        MelroLiaStore store = MelroLiaHolder.tickersLog;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tickersLog");
        }

        Iterable logs = (Iterable) store.loadAllLogs();
        Collection active = (Collection) (new ArrayList());
        Iterator iterator = logs.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            MelroLia entry = (MelroLia) element;
            boolean frequent;
            // The threshold is inclusive, so a single visit is not enough to count.
            if (entry.visits >= 2) {
                frequent = true;
            } else {
                frequent = false;
            }

            if (frequent) {
                active.add(element);
            }
        }

        return (List) active;
    }

    /**
     * Later changes to the ticker log or to cryptoTabs are not picked up once tabs is set.
     * Example: two frequent tickers and cryptoTabs ["A", "B"] give ["Latest", "For you", "A",
     * "B"]. With no frequent tickers the result is ["Latest", "A", "B"].
     */
    public final List<String> getTabs() {
        List<String> cached;
        if (this.tabs != null) {
            cached = this.tabs;
            if (cached == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabs");
            }

            return cached;
        } else {
            List titles = CollectionsKt.mutableListOf("Latest");
            Iterable activeTickers = (Iterable) this.getActiveTickers();
            // XOR with true negates, so "For you" is added only when the filtered list is
            // non-empty.
            if (((Collection) activeTickers).isEmpty() ^ true) {
                titles.add("For you");
            }

            List<String> tickerGroups = AppConfig.cryptoTabs;
            if (tickerGroups == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tickerGroups");
            }

            // Config groups keep their configured order after the fixed tabs. A null
            // AppConfig.cryptoTabs throws here before tabs is cached.
            titles.addAll((Collection) tickerGroups);
            this.tabs = titles;
            return titles;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.dralatec.crypto.R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        // The checkbox must be captured here, before the tab listener or onResume call
        // updateNotificationsCheckbox.
        View found = activity.findViewById(com.dralatec.crypto.R.id.notifications);
        this.notificationsCheckbox = (CheckBox) found;
        found = view.findViewById(com.dralatec.crypto.R.id.pager);
        ViewPager2 pager = (ViewPager2) found;
        // Keeps one page on each side of the current one alive. Swiping is turned off below, so
        // pages change only through the tab strip.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(new PagerAdapter());
        pager.setUserInputEnabled(false);
        found = view.findViewById(com.dralatec.crypto.R.id.tabLayout);
        TabLayout tabLayout = (TabLayout) found;
        (new TabLayoutMediator(tabLayout, pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText((CharSequence) HomeFragment.this.getTabs().get(position));
            }
        })).attach();
        TabLayout.OnTabSelectedListener pageListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HomeFragment fragment = HomeFragment.this;
                Intrinsics.checkNotNull(tab);
                // selectedTab is set first because logScreenView and updateNotificationsCheckbox
                // both read it.
                fragment.selectedTab = tab.getPosition();
                HomeFragment.this.logScreenView();
                HomeFragment.this.updateNotificationsCheckbox();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(pageListener);

    }

    @Override
    public void onResume() {
        // Runs on every return to this fragment, so the screen_view event and the checkbox state
        // are refreshed for the current tab each time.
        super.onResume();
        this.logScreenView();
        this.updateNotificationsCheckbox();
        Activity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        SearchView searchBar = (SearchView) activity.findViewById(com.dralatec.crypto.R.id.searchbar);
        searchBar.clearFocus();
        // Clears the query text without submitting it, then makes the bar visible and hides the
        // activity's title view.
        searchBar.setQuery((CharSequence) "", false);
        ConfigRepo.visible(searchBar, true);
        activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        View title = activity.findViewById(com.dralatec.crypto.R.id.title);
        title.setVisibility(View.GONE);
    }

    /**
     * For the "Crypto" tab it first logs a banner impression event. It then logs screen_view with
     * screen_name "Tab - " plus the title, e.g. "Tab - Latest". checkNotNull throws if the
     * fragment is not attached to a context.
     */
    public final void logScreenView() {
        String tab = this.getTabTitle(this.selectedTab);
        if (Intrinsics.areEqual(tab, "Crypto")) {
            Activity activity = this.getActivity();
            Intrinsics.checkNotNull(activity);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance((Context) activity);
            ConfigRepo.logEvent(analytics, "crypto_app_banner_impression");
        }

        Context context = this.getContext();
        Intrinsics.checkNotNull(context);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("screen_name", "Tab - " + tab);
        analytics.logEvent("screen_view", params);
    }

    /**
     * FragmentStateAdapter matches saved page state to items through getItemId and containsItem.
     * Here both are derived from each title's String hashCode, so the two stay consistent with
     * getTabs().
     */
    public final class PagerAdapter extends FragmentStateAdapter {
        @Override
        public int getItemCount() {
            return HomeFragment.this.getTabs().size();
        }

        @Override
        public boolean containsItem(long itemId) {
            List<String> tabs = HomeFragment.this.getTabs();
            boolean found;
            // An empty tab list reports false without iterating.
            if (tabs instanceof Collection && ((Collection) tabs).isEmpty()) {
                found = false;
            } else {
                Iterator<String> iterator = tabs.iterator();

                while (iterator.hasNext()) {
                    String tab = iterator.next();
                    boolean matches;
                    // The int hashCode is widened to long before comparing, which matches how
                    // getItemId builds the id.
                    if ((long) tab.hashCode() == itemId) {
                        matches = true;
                    } else {
                        matches = false;
                    }

                    if (matches) {
                        found = true;
                        return found;
                    }
                }

                found = false;
            }

            return found;
        }

        @Override
        public long getItemId(int position) {
            return (long) ((String) HomeFragment.this.getTabs().get(position)).hashCode();
        }

        @Override
        public Fragment createFragment(int position) {
            // The switch selects a case by the title's hash, then equals confirms the exact title.
            // Titles with no special case, such as config groups other than "Crypto", fall through
            // to ArticlesFragment.newInstance(title).
            String title = (String) HomeFragment.this.getTabs().get(position);
            Fragment fragment;
            switch (title.hashCode()) {
                case -2026013785:
                    if (title.equals("Latest")) {
                        fragment = (Fragment) (new LatestFragment());
                        return fragment;
                    }
                    break;
                case 984938536:
                    if (title.equals("For you")) {
                        ArticlesFragment.Factory factory = ArticlesFragment.Factory;
                        // Ten most visited tickers, most visited first.
                        List<MelroLia> topTickers = CollectionsKt.take(CollectionsKt.reversed(CollectionsKt.sortedWith(HomeFragment.this.getActiveTickers(), new TickerComparator<MelroLia>())), 10);
                        // Capacity comes from the size of topTickers, or 10 if it is not a
                        // Collection.
                        Collection tickers = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(topTickers, 10)));
                        Iterator<MelroLia> iterator = topTickers.iterator();

                        while (iterator.hasNext()) {
                            MelroLia entry = iterator.next();
                            tickers.add(entry.ticker);
                        }

                        fragment = (Fragment) factory.newInstance((List) tickers, true, true, true);
                        return fragment;
                    }
                    break;
                case 2027150561:
                    if (title.equals("Crypto")) {
                        fragment = (Fragment) (new CryptoFragment());
                        return fragment;
                    }
            }

            fragment = (Fragment) ArticlesFragment.newInstance(title);
            return fragment;
        }

        public PagerAdapter() {
            // Uses the child fragment manager and this fragment's lifecycle, so page fragments are
            // owned by HomeFragment and not by the activity.
            super(HomeFragment.this.getChildFragmentManager(), HomeFragment.this.getLifecycle());
        }

        /**
         * Orders entries by visits, ascending. The reversed call in createFragment turns this into
         * most visited first.
         */
        public final class TickerComparator<T> implements Comparator<T> {
            @Override
            public final int compare(T a, T b) {
                return Intrinsics.compare(((MelroLia) a).visits, ((MelroLia) b).visits);
            }
        }
    }
}
