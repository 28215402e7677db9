/*
 * Shows the channels of the category named by the "CATEGORY" intent extra in a three-column grid
 * that can be filtered by search. onCreate inflates the binding, injects presenter and attaches
 * this screen as its view. setupToolbar then asks presenter to load the category, and presenter
 * answers through showChannels. showChannels builds the adapter, records the channel count and
 * rebuilds the options menu so the search hint shows that count. Tapping a channel opens
 * MediaPlayerActivity. A long press opens a dialog that can add the channel to favourites or check
 * its stream with StatusCheckTask.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.more;

import app.util.NetworkUtils;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import app.base.BaseActivity;
import app.binding.MoreBinding;
import app.channels.list.CategoryChannelAdapter;
import model.FavoriteItem;
import app.favorite.MorePresenter;
import app.favorite.MoreView;
import model.Channel;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer.MediaPlayerActivity;

import java.util.List;

import javax.inject.Inject;

public class MoreActivity extends BaseActivity implements MoreView, CategoryChannelAdapter.ChannelListener {
    /**
     * One Channel object is reused, and each onItemClick overwrites its url, name and logo with
     * the tapped row's values.
     */
    private final Channel playback = new Channel();
    @Inject
    public MorePresenter presenter;
    private MoreBinding binding;
    private CategoryChannelAdapter adapter;
    private SearchView searchView;

    /**
     * Size of the last list passed to showChannels. It stays 0 until then, so the first search
     * hint reads "(0) ".
     */
    private int itemCount;

    /**
     * Both callbacks filter the adapter on the current text. Returning false lets SearchView run
     * its default handling as well.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            adapter.getFilter().filter(query);
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            adapter.getFilter().filter(query);
            return false;
        }
    };

    /**
     * The category extra is used both as the toolbar title and as the key presenter loads. This
     * must run after injection and attachView.
     */
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        String category = getIntent().getStringExtra("CATEGORY");
        binding.toolbar.setTitle(category);
        presenter.loadCategory(category);
    }

    /**
     * Builds a FavoriteItem from the pressed row plus this screen's category extra, so a favourite
     * is filed under the category being browsed. The dialog's three controls get their listeners
     * after show().
     */
    @Override
    public void onItemLongClick(String name, String url, String logo) {
        FavoriteItem favoriteItem = new FavoriteItem();
        favoriteItem.setName(name);
        favoriteItem.setUrl(url);
        favoriteItem.setCategory(getIntent().getStringExtra("CATEGORY"));
        favoriteItem.setLogo(logo);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete_add_favourite, null);
        Button cancelButton = dialogView.findViewById(R.id.btnCancelOptions);
        Button doneButton = dialogView.findViewById(R.id.btnAddFavourite);
        ImageView checkUrl = dialogView.findViewById(R.id.iv_url_check);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        cancelButton.setOnClickListener(v -> dismissOptionsDialog(alertDialog, v));
        doneButton.setOnClickListener(v -> addFavourite(alertDialog, url, favoriteItem, v));
        checkUrl.setOnClickListener(v -> checkUrlStatus(alertDialog, url, v));
    }

    private static void dismissOptionsDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The dialog is not dismissed here; it goes to presenter together with the url and item.
     */
    private void addFavourite(AlertDialog dialog, String url, FavoriteItem item, View v) {
        presenter.addToFavorites(dialog, url, item);
    }

    /**
     * The dialog closes first. With no network the check is skipped and nothing further is shown.
     */
    private void checkUrlStatus(AlertDialog dialog, String url, View v) {
        dialog.dismiss();
        if (NetworkUtils.isNetworkAvailable(this))
            new StatusCheckTask(this, url).execute();
    }

    /**
     * The category passed on comes from the adapter callback, not from this screen's intent.
     * "from" is set to "more" so MediaPlayerActivity receives where it was opened from.
     */
    @Override
    public void onItemClick(String url, String logo, String category, String name) {
        playback.setUrl(url);
        playback.setName(name);
        playback.setLogo(logo);
        Intent intent = new Intent(getApplicationContext(),
                MediaPlayerActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("NAME", name);
        intent.putExtra("from", "more");
        intent.putExtra("CATEGORY", category);
        startActivity(intent);
    }

    /**
     * A first back press collapses an open search; only the next one leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (!searchView.isIconified())
            searchView.setIconified(true);
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Injection must come before attachView and setupToolbar, because both use presenter. The
        // binding must already exist, since setupToolbar reads its toolbar.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        SearchManager searchMore = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchMore.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MIN_VALUE);
        String searchHere = getString(R.string.search_here);
        // With 12 channels loaded the hint is "(12) " followed by the search_here text;
        // showChannels rebuilds the menu once the channels are in.
        String count = "(" + itemCount + ")";
        String searchInCapsule = count + " " + searchHere;
        searchView.setQueryHint(searchInCapsule);
        searchView.setOnQueryTextListener(queryListener);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops the binding so the views are not held after destruction.
        binding = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showChannels(List channelList) {
        // Each call replaces the previous adapter, so the search filter always runs on the latest
        // list.
        adapter = new CategoryChannelAdapter(this, channelList, this);
        binding.moreRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.moreRecyclerView.setAdapter(adapter);
        itemCount = channelList.size();
        invalidateOptionsMenu();
        try {
            // Any exception while setting the empty text visibility is swallowed, and the grid
            // still shows the list.
            binding.emptyText.setVisibility(presenter.getVisibility(channelList.size()));
        } catch (Exception ignored) {
        }
    }
}
