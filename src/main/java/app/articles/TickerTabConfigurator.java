/*
 * Tab label strategy for TickerActivity's TabLayoutMediator. Position 0 is labelled "News" and
 * every other position "Details".
 */
package app.articles;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dralatec.stocker.TickerActivity;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class TickerTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final TickerActivity activity;

    public TickerTabConfigurator(TickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        Objects.requireNonNull(this.activity);
        tab.setText(position != 0 ? "Details" : "News");
    }
}
