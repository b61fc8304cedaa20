package com.dralatec.stocker;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.articles.HomeFragment;
import app.articles.SearchFragment;
import app.articles.SettingsFragment;
import app.favorites.FavoritesFragment;

import com.dralatec.crypto.R;

/**
 * The two methods must stay in step: menuItemToPage returns the index that createPageFragment maps back to
 * the same tab.
 */
public final class MainActivity extends app.articles.MainActivity {

    @Override
    public Fragment createPageFragment(final int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new FavoritesFragment();
            case 2:
                return new SearchFragment();
            default:
                return new SettingsFragment();
        }
    }

    @Override
    public int menuItemToPage(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                return 0;
            case R.id.favorites:
                return 1;
            case R.id.search:
                return 2;
            // Any unlisted item id falls to 3, which createPageFragment serves as Settings, so both
            // defaults keep that pairing.
            default:
                return 3;
        }
    }
}
