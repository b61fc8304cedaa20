package com.dralatec.stocker;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.core.articles.BottomNavActivity;
import app.articles.HomeFragment;
import app.articles.SearchFragment;
import app.articles.SettingsFragment;
import app.favorites.FavoritesFragment2;

import com.dralatec.crypto.R;

/**
 * The two methods must stay in step: positionOf returns the index that createFragment maps back to
 * the same tab.
 */
public final class MainActivity extends BottomNavActivity {

    @Override
    public Fragment createFragment(final int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new FavoritesFragment2();
            case 2:
                return new SearchFragment();
            default:
                return new SettingsFragment();
        }
    }

    @Override
    public int positionOf(final MenuItem it) {
        switch (it.getItemId()) {
            case R.id.home:
                return 0;
            case R.id.favorites:
                return 1;
            case R.id.search:
                return 2;
            // Any unlisted item id falls to 3, which createFragment serves as Settings, so both
            // defaults keep that pairing.
            default:
                return 3;
        }
    }
}
