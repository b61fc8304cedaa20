package app.articles;

import com.google.android.material.tabs.TabLayout;
import com.dralatec.stocker.TickerActivity;

import java.util.Objects;

public final class TickerTabConfigurator implements d.f.b.e.a0.c.b {
    public final TickerActivity activity;

    public TickerTabConfigurator(TickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(TabLayout.g_2 tab, int position) {
        k.o.c.h_2.e(tab, "tab");
        Objects.requireNonNull(this.activity);
        // Position 0 is "News" and every other position, not just 1, is "Details".
        tab.a(position != 0 ? "Details" : "News");
    }
}
