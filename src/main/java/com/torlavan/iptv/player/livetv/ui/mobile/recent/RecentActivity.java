/*
 * Shows the recently watched channels in a three-column grid, lets the user search, play,
 * favourite or remove them, and keeps a copy of the list in AppState.recentList. onCreate inflates
 * the binding, injects the presenter, attaches itself as the view and then asks the presenter to
 * reload. showRecentList, the RecentView callback, builds a new adapter each time it runs. Taps
 * start MediaPlayerActivity with the channel URL, long presses open an options dialog, and the
 * toolbar menu offers search filtering and a delete-all dialog. Dialog actions hand the open
 * dialog to the presenter rather than dismissing it here.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.recent;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import app.channels.list.RecentChannelAdapter;
import app.base.BaseActivity;
import app.binding.RecentBinding;
import app.recent.RecentPresenter;
import app.recent.RecentView;
import app.util.AppState;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer.MediaPlayerActivity;
import com.safedk.android.utils.Logger;

import model.FavoriteItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Serves as both the presenter's view and the adapter's listener, so one instance receives list
 * updates and item taps.
 */
public class RecentActivity extends BaseActivity implements RecentView, RecentChannelAdapter.RecentListener {

    /**
     * Null until getComponent().inject(this) runs in onCreate; every presenter call depends on
     * that.
     */
    @Inject
    public RecentPresenter presenter;

    /**
     * Elapsed-realtime of the last tap that launched playback; ignored taps leave it unchanged.
     */
    private long lastClickTime = 0;
    private SearchView searchView;
    /**
     * Null until showRecentList first runs; the search listener filters through whichever adapter
     * is current.
     */
    private RecentChannelAdapter adapter;
    private RecentBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RecentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Injection must come before attachView and setupToolbar, which both use the presenter;
        // setupToolbar also needs the binding set above.
        getComponent().inject(this);
        presenter.attachView(this);
        setupToolbar();
    }

    @Override
    public void showRecentList(List list) {
        // An empty list shows the tvEmpty text; any non-empty list hides it.
        if (list.size() > 0) {
            binding.tvEmpty.setVisibility(View.GONE);
        } else {
            binding.tvEmpty.setVisibility(View.VISIBLE);
        }
        // The layout manager and adapter are replaced rather than updated on every call.
        binding.rvRecent.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecentChannelAdapter(this, list, this);
        binding.rvRecent.setAdapter(adapter);
        // Clearing then adding keeps the shared AppState.recentList the same object while its
        // contents become a copy of this list.
        AppState.recentList.clear();
        AppState.recentList.addAll(list);
    }

    public void setupToolbar() {
        setSupportActionBar(binding.tbRecent);
        presenter.reloadRecent();
    }

    /**
     * Cancel only dismisses; Remove all passes the still-open dialog to presenter.clearRecent.
     */
    public void showDeleteAllDialog() {
        {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_delete_recent, null);

            final Button btnRemoveAll = dialogView.findViewById(R.id.btnRemoveAll);
            final Button btnCancel = dialogView.findViewById(R.id.btnCancel);
            builder.setView(dialogView);
            final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();


            btnCancel.setOnClickListener(v -> {
                alertDialog.dismiss();
            });
            btnRemoveAll.setOnClickListener(v1 -> {
                removeAllRecent(alertDialog, v1);
            });

        }

    }

    @Override
    public void onItemLongClick(int pos, String name, String url, String image_url) {
        // The favourite is built before the dialog shows, with its category fixed to "None", and
        // is captured by the Add favourite listener.
        FavoriteItem favoriteItem = new FavoriteItem();
        favoriteItem.setUrl(url);
        favoriteItem.setName(name);
        favoriteItem.setImageUrl(image_url);
        favoriteItem.setCategory("None");

        {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_delete_options, null);

            final Button btnAddFavourite = dialogView.findViewById(R.id.btnAddFavourite);
            final Button btnRemoveFromRecent = dialogView.findViewById(R.id.btnRemoveFromRecent);
            final Button btnCancel = dialogView.findViewById(R.id.btnCancelOptions);
            builder.setView(dialogView);
            final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();


            // Only Cancel dismisses here; the other two buttons pass the open dialog to the
            // presenter.
            btnCancel.setOnClickListener(v -> alertDialog.dismiss());
            btnAddFavourite.setOnClickListener(v -> addFavourite(url, favoriteItem, alertDialog, v));
            btnRemoveFromRecent.setOnClickListener(v -> removeFromRecent(url, alertDialog, v));
        }
    }

    private void addFavourite(String url, FavoriteItem favoriteItem, AlertDialog alertDialog, View v) {
        presenter.addFavourite(url, favoriteItem, alertDialog);
    }

    private void removeFromRecent(String url, androidx.appcompat.app.AlertDialog alertDialog, View v) {

        presenter.removeRecent(url, alertDialog);
    }

    @Override
    public void onItemClick(String url, int pos, String name, String image_url) {
        // The counter rises on every tap, including taps the check below then ignores.
        AppState.clickCount++;

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        // Example: a launching tap at 5000 ms sets this to 5000; a tap at 5600 returns early (600
        // < 1000) and leaves it, and a tap at 6000 launches again.
        lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, MediaPlayerActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("from", "recent");
        startActivitySafely(this,intent);
    }

    private void removeAllRecent(androidx.appcompat.app.AlertDialog dialog, View v) {
        presenter.clearRecent(dialog);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than search opens the delete-all dialog and is then passed to super;
        // the search item returns true with no further handling.
        if (item.getItemId() != R.id.action_search) {
            showDeleteAllDialog();

            return super.onOptionsItemSelected(item);
        } else {

            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_recent, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MIN_VALUE);
        searchView.setQueryHint(getString(R.string.search_here));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit and each keystroke both filter the current adapter; returning false
                // leaves SearchView's default handling in place.
                adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapter.getFilter().filter(s);
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // searchView is set in onCreateOptionsMenu; an expanded search is collapsed first, so
        // leaving takes a second back press.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }


        super.onBackPressed();

    }

    // Logs the call, then starts the activity when an intent is given
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The log line is written before this check, so a null intent is still logged but starts
        // nothing.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
