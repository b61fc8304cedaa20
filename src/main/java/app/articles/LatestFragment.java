/*
 * Hosts a child ArticlesFragment for "Crypto" in its container view. It keeps references to a
 * stocks-of-day view and its loading shimmer, and hides both each time it starts. The view
 * references are filled in onViewCreated, which runs before onStart, and onStop records the time
 * the fragment stopped.
 */
package app.articles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import app.util.ConfigRepo;

public final class LatestFragment extends Fragment {
    /**
     * Zero until the first onStop.
     */
    public long stopTime;
    public ShimmerFrameLayout recommendationsShimmer;
    public View stocksOfDay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.dralatec.crypto.R.layout.fragment_latest, container, false);
        // Only on a fresh creation. After recreation the child fragment manager restores the
        // existing child, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Objects.requireNonNull(fragmentManager);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = (Fragment) ArticlesFragment.newInstance("Crypto", true, true, false, false);
            transaction.add(com.dralatec.crypto.R.id.container, fragment);
            transaction.commit();
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - this.stopTime);
        View stocksOfDay = this.stocksOfDay;
        // Throws UninitializedPropertyAccessException if onViewCreated never assigned the view.
        // This can happen if the layout lacks the id, because the cast leaves the field null.
        if (stocksOfDay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stocksOfDay");
        }

        ConfigRepo.visible(stocksOfDay, false);
        ShimmerFrameLayout shimmer = this.recommendationsShimmer;
        if (shimmer != null) {
            // Like stocksOfDay, the shimmer is hidden on every start.
            ConfigRepo.visible((View) shimmer, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recommendationsShimmer");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stored as wall-clock milliseconds; the elapsed time in onStart is measured from it.
        this.stopTime = System.currentTimeMillis();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both lookups search this fragment's own inflated layout.
        View found = view.findViewById(com.dralatec.crypto.R.id.stocks_of_day_shimmer);
        this.recommendationsShimmer = (ShimmerFrameLayout) found;
        found = view.findViewById(com.dralatec.crypto.R.id.stocks_of_day);
        this.stocksOfDay = found;
    }
}
