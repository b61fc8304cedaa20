package app.articles;

import com.google.android.material.tabs.TabLayout;
import com.dralatec.stocker.TickerActivity;

public final class TickerTabSelectionListener implements TabLayout.d_2 {
    public final TickerActivity activity;

    public TickerTabSelectionListener(TickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        // The index is stored before trackScreen is called, so that call sees the newly selected
        // page.
        this.activity.pageIndex = tab.d;
        this.activity.trackScreen();
    }
}
