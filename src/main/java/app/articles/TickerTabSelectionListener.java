/*
 * Tab listener for TickerActivity that reacts only to selection. It stores the selected tab's
 * position in pageIndex and then calls trackScreen.
 */
package app.articles;

import com.google.android.material.tabs.TabLayout;
import com.dralatec.stocker.TickerActivity;

public final class TickerTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final TickerActivity activity;

    public TickerTabSelectionListener(TickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // pageIndex is written before trackScreen is called. Reselecting the same tab does
        // nothing, so it is not tracked again.
        this.activity.pageIndex = tab.getPosition();
        this.activity.trackScreen();
    }
}
