/*
 * Focus handler for search input in MainActivity. When the input gains focus while the pager shows
 * a page other than index 1, it posts a task to the main looper. That task selects the search item
 * of the bottom navigation.
 */
package app.articles;

import android.os.Handler;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dralatec.crypto.R;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MainActivity host;
    public final ViewPager2 pager;

    public SearchFocusListener(MainActivity host, ViewPager2 pager) {
        this.host = host;
        this.pager = pager;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        // Losing focus, or gaining it while page 1 is already shown, does nothing.
        if (focused && this.pager.getCurrentItem() != 1) {
            // Posting delays the selection until after the current focus change has finished.
            new Handler(this.host.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    BottomNavigationView bottomNavigationView = SearchFocusListener.this.host.bottomNav;
                    // A null bottomNav means it was not yet assigned, and the call below throws.
                    if (bottomNavigationView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
                        throw null;
                    }
                    bottomNavigationView.setSelectedItemId(R.id.search);
                }
            });
        }
    }
}
