/*
 * Builds the TV home browse screen: a header list of page rows whose content fragments a factory
 * makes on demand, keyed on each header id. The rows adapter is installed empty and filled about a
 * second later by a posted task. When a header is chosen, the factory clears the shared window
 * background before returning that section's fragment. Header ids and factory branches must
 * therefore stay in step.
 */
package com.torlavan.iptv.player.livetv.ui.television.page;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Row;

import app.rows.ClearDataRowsFragment;

import com.torlavan.iptv.player.livetv.R;

import allitems.AllItemsFragment;

import category.CategoryFragment;

import playlist.PlaylistFragment;

import recent.RecentFragment;

import ui.FavoritesFragment;

public class TVHomeFragment extends BrowseFragment {

    private ArrayObjectAdapter rowsAdapter;
    private BackgroundManager backgroundManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUi();
        setupAdapter();
        // The background manager is attached to the activity window once here and handed to the
        // factory, which resets it on every page change.
        backgroundManager = BackgroundManager.getInstance(getActivity());
        backgroundManager.attach(getActivity().getWindow());
        // Registering for PageRow makes the browse screen ask the factory for a fragment whenever
        // a page row header is selected, instead of drawing the row itself.
        getMainFragmentRegistry().registerFragment(PageRow.class, new TVHomeFragment.RowFragmentFactory(backgroundManager));
    }

    // This method configures the overall look and feel of your Leanback row UI
    private void setupUi() {
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(getResources().getColor(R.color.black));
        setBadgeDrawable(getResources().getDrawable(R.drawable.ic_splash_logo));
    }

    // Defines the contents of your Leanback row UI
    private void setupAdapter() {
        ListRowPresenter listRowPresenter = new ListRowPresenter();
        rowsAdapter = new ArrayObjectAdapter(listRowPresenter);
        setAdapter(rowsAdapter);
        // The Handler binds to the looper of the thread running onCreate, so addRows runs on that
        // thread about 1000 ms later; until then the adapter stays empty.
        new Handler().postDelayed(this::addRows, 1000);
    }

    /**
     * The order of adding sets the on-screen order (All Items, Category, Favorite, Recent,
     * Playlist, Options), while the ids 1, 2, 6, 7, 3, 4 only select the fragment in the factory.
     */
    private void addRows() {
        HeaderItem allItemsHeaderItem = new HeaderItem(1, "All Items");
        PageRow allItemsPageRow = new PageRow(allItemsHeaderItem);
        rowsAdapter.add(allItemsPageRow);

        HeaderItem categoryHeaderItem = new HeaderItem(2, "Category");
        PageRow categoryPageRow = new PageRow(categoryHeaderItem);
        rowsAdapter.add(categoryPageRow);

        HeaderItem fav = new HeaderItem(6, "Favorite");
        PageRow favPageRow = new PageRow(fav);
        rowsAdapter.add(favPageRow);

        HeaderItem recentHeaderItem = new HeaderItem(7, "Recent");
        PageRow recentPageRow = new PageRow(recentHeaderItem);
        rowsAdapter.add(recentPageRow);

        HeaderItem playlistHeaderItem = new HeaderItem(3, "Playlist");
        PageRow playlistPageRow = new PageRow(playlistHeaderItem);
        rowsAdapter.add(playlistPageRow);

        HeaderItem optionsHeaderItem = new HeaderItem(4, "Options");
        PageRow optionsPageRow = new PageRow(optionsHeaderItem);
        rowsAdapter.add(optionsPageRow);
    }

    // Creates the fragment for a page row from its header id and clears the background
    private static class RowFragmentFactory extends FragmentFactory {

        private final BackgroundManager backgroundManager;

        RowFragmentFactory(BackgroundManager backgroundManager) {
            this.backgroundManager = backgroundManager;
        }

        @Override
        public Fragment createFragment(Object rowObj) {
            Row row = (Row) rowObj;
            backgroundManager.setDrawable(null);

            // Example: choosing the Recent header gives id 7 and a RecentFragment; any id without
            // a branch, such as 5, throws.
            if (row.getHeaderItem().getId() == 1) {
                return new AllItemsFragment();
            } else if (row.getHeaderItem().getId() == 2) {
                return new CategoryFragment();
            }else if (row.getHeaderItem().getId() == 6) {
                return new FavoritesFragment();
            }else if (row.getHeaderItem().getId() == 7) {
                return new RecentFragment();
            } else if (row.getHeaderItem().getId() == 3) {
                return new PlaylistFragment();
            } else if (row.getHeaderItem().getId() == 4) {
                return new ClearDataRowsFragment();
            } else {
                throw new IllegalArgumentException(String.format("Invalid row %s", rowObj));
            }
        }
    }
}
