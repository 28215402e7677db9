/*
 * Shows saved favourite channels in a searchable three-column staggered grid, and lets the user
 * add, edit, remove or clear them and play one. onCreate attaches the presenter and setupToolbar
 * asks it to load favourites. The presenter answers through showFavourites, which rebuilds the
 * adapter and mirrors the list into AppState.favourites. Dialog buttons send changes back to the
 * presenter, and clearing runs in ClearFavoritesTask, which reloads the list when done. Tapping an
 * item opens MediaPlayerActivity, guarded by a network check and a one-second debounce.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.favourite;

import app.util.NetworkUtils;
import app.util.AppState;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer.MediaPlayerActivity;

import java.util.List;

import model.Channel;
import model.FavoriteItem;

import app.binding.FavouriteBinding;
import app.base.BaseActivity;
import app.channels.list.FavouriteChannelAdapter;
import app.favourite.FavouritePresenterContract;
import app.favourite.FavouriteViewContract;

/**
 * Lists favourites, adds, edits, removes or clears them, and opens one in MediaPlayerActivity.
 * Data work goes through the presenter.
 */
public class FavouriteActivity extends BaseActivity implements FavouriteViewContract,FavouriteChannelAdapter.FavouriteListener {

    /**
     * Public because ClearFavoritesTask calls it through the activity; filled by
     * getComponent().inject in onCreate.
     */
    public FavouritePresenterContract presenter;
    private FavouriteBinding binding;
    /**
     * Assigned only in onCreateOptionsMenu, and onBackPressed relies on it.
     */
    private SearchView searchView;

    /**
     * Replaced on every showFavourites call and null until the first load; the search listener and
     * the clear-favourites check both use it.
     */
    private FavouriteChannelAdapter adapter;
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds; starting at 0 lets the first
     * tap through.
     */
    private long lastClickTime = 0;
    /**
     * One Channel object is reused for every tap, and its fields are overwritten each time.
     */
    private final Channel channelDetails = new Channel();
    /**
     * Both callbacks apply the same filter; returning false leaves the SearchView's own default
     * handling in place.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            adapter.getFilter().filter(newText);
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            adapter.getFilter().filter(query);
            return false;
        }
    };

    @Override
    public void showFavourites(List favorites) {
        // The presenter maps the item count to a visibility constant for the empty-list text.
        binding.emptyText.setVisibility(presenter.visibilityFor(favorites.size()));
        // A new adapter is built on every call, so text typed into the search box earlier is not
        // applied to the new list.
        adapter = new FavouriteChannelAdapter(this, favorites,this);
        // Three spans, orientation 1 being vertical.
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        binding.recyclerView.setAdapter(adapter);
        // Clearing before addAll makes AppState hold exactly the latest list rather than
        // accumulating.
        AppState.favourites.clear();
        AppState.favourites.addAll(favorites);
    }

    public void saveChannel(EditText etUrl, EditText etName, EditText etDescription, EditText etIcon, String ChannelGroup, AlertDialog alertDialog) {
        // Each empty field gets its own alert, so two alerts appear when both are empty. The
        // dialog stays open so the user can correct the input.
        if (etUrl.getText().toString().isEmpty() || etName.getText().toString().isEmpty()) {
            if (etUrl.getText().toString().isEmpty()) {
                showAlert(getString(R.string.link_require));
            }
            if (etName.getText().toString().isEmpty()) {
                showAlert(getString(R.string.name_require));
            }
            return;
        }

        alertDialog.dismiss();
        // The presenter receives the raw fields, the group and a fresh FavoriteItem to fill.
        presenter.addFavourite( etUrl,etName,etDescription,etIcon,ChannelGroup,new FavoriteItem() );
        hideKeyboard(binding.getRoot());
    }

    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        presenter.loadFavourites();
    }

    public void showAddChannelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_channel, null);

        EditText etUrl = dialogView.findViewById(R.id.etURL);
        EditText etName = dialogView.findViewById(R.id.etName);
        EditText etDescription = dialogView.findViewById(R.id.etDescription);
        EditText etIcon = dialogView.findViewById(R.id.etIcon);
        Button btnAdd = dialogView.findViewById(R.id.btnAdd);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Always saves with group "None"; the icon field is still passed on.
        btnAdd.setOnClickListener(v ->saveNewChannelWithoutIcon(etUrl, etName, etDescription, etIcon, alertDialog, v));
        btnCancel.setOnClickListener(v -> dismissAddDialog(alertDialog, v));
    }
    private void saveNewChannelWithoutIcon(EditText etUrl, EditText etName, EditText etDescription, EditText etIcon, AlertDialog alertDialog, View v) {
        saveChannel(etUrl, etName, etDescription, etIcon, "None", alertDialog);
    }

    private static void dismissAddDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }
    public void showClearConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reuses the delete-recent layout and swaps in the favourites wording.
        View view = getLayoutInflater().inflate(R.layout.dialog_delete_recent, null);

        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnRemoveAll = view.findViewById(R.id.btnRemoveAll);
        TextView tv_details = view.findViewById(R.id.tv_details);
        tv_details.setText(getString(R.string.remove_favourite));

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        btnCancel.setOnClickListener(v -> dismissDeleteDialog(dialog, v));
        btnRemoveAll.setOnClickListener(v -> confirmClearFavorites(dialog, v));
    }

    private static void dismissDeleteDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }
    private void confirmClearFavorites(AlertDialog dialog, View v) {
        // Clearing happens on a background thread; the dialog is closed in the task's
        // onPostExecute, not here.
        new ClearFavoritesTask(this, dialog).execute();
    }

    @Override
    public void showChannelDetails(FavoriteItem favoriteItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);

        LinearLayout llMessage = view.findViewById(R.id.ll_message);
        LinearLayout llRemove = view.findViewById(R.id.ll_remove);
        // One dialog holds three panels; Edit and Remove hide ll_message and reveal ll_edit or
        // ll_remove in place.
        LinearLayout llEdit = view.findViewById(R.id.ll_edit);

        EditText etUrl = view.findViewById(R.id.etURL);
        EditText etName = view.findViewById(R.id.etName);
        EditText etIcon = view.findViewById(R.id.etIcon);
        Button btnAdd = view.findViewById(R.id.btnAdd);
        Button btnCancel = view.findViewById(R.id.btnAddCancel);

        // The add-style button is relabelled because it saves an existing item here.
        btnAdd.setText(getResources().getString(R.string.update));

        Button btnYes = view.findViewById(R.id.btnYes);
        Button btnNo = view.findViewById(R.id.btnNo);

        Button btnEdit = view.findViewById(R.id.btnEdit);
        Button btnRemove = view.findViewById(R.id.btnRemove);

        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.show();

        btnEdit.setOnClickListener(v -> showEditFields(llMessage, llEdit, etName, favoriteItem, etIcon, etUrl, v));

        btnRemove.setOnClickListener(v -> showRemoveConfirm(llMessage, llRemove, v));

        btnCancel.setOnClickListener(v -> dismissEditDialog(dialog, v));

        // The item is changed in place before the presenter receives it. The dialog is passed on and
        // is not dismissed here.
        btnAdd.setOnClickListener(v -> saveEditedChannel(favoriteItem, etName, etUrl, etIcon, dialog, v));

        // Dismisses first, then asks the presenter to remove the item.
        btnYes.setOnClickListener(v -> removeChannel(dialog, favoriteItem, v));

        btnNo.setOnClickListener(v -> showNotDeleted(dialog, v));
    }

    private static void showEditFields(LinearLayout llMessage, LinearLayout llEdit, EditText etName, FavoriteItem item, EditText etIcon, EditText etUrl, View v) {
        llMessage.setVisibility(View.GONE);
        llEdit.setVisibility(View.VISIBLE);
        // Pre-fills the edit fields with the item's current values.
        etName.setText(item.getName());
        etIcon.setText(item.getIcon());
        etUrl.setText(item.getUrl());
    }

    private static void showRemoveConfirm(LinearLayout llMessage, LinearLayout llRemove, View v) {
        llMessage.setVisibility(View.GONE);
        llRemove.setVisibility(View.VISIBLE);
    }

    private static void dismissEditDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void saveEditedChannel(FavoriteItem item, EditText etName, EditText etUrl, EditText etIcon, AlertDialog dialog, View v) {
        // Unlike saveChannel, nothing here checks for empty fields before the presenter is called.
        item.setName(etName.getText().toString());
        item.setUrl(etUrl.getText().toString());
        item.setIcon(etIcon.getText().toString());
        presenter.editFavourite(item,dialog);
    }

    private void removeChannel(AlertDialog dialog, FavoriteItem item, View v) {
        dialog.dismiss();
        presenter.removeFavourite(item);
    }

    private void showNotDeleted(AlertDialog dialog, View v) {
        showAlert(getString(R.string.no_deleted));
        dialog.dismiss();
    }

    @Override
    public void onItemClick(String url, int position, String logo, String name) {
        // When the network check fails, the tap does nothing further.
        if (NetworkUtils.checkNetworkWithToast(this)) {
            // Ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            // Only accepted taps move the timestamp. For example, taps at 0, 600 and 1200 ms after
            // an accepted one: the 600 ms tap is ignored and the 1200 ms tap passes, since 1200 -
            // 0 >= 1000.
            lastClickTime = SystemClock.elapsedRealtime();
            channelDetails.setUrl(url);
            channelDetails.setIcon(logo);
            channelDetails.setName(name);
            // Channels opened from this screen always carry group "None".
            channelDetails.setGroup("None");
            // The player receives the stream as "URL" and the source screen as "from" =
            // "favorite".
            Intent intent = new Intent(getApplicationContext(), MediaPlayerActivity.class).putExtra("URL", url).putExtra("from", "favorite");
            presenter.setTempRecentLink(url);
            AppState.clickCount++;

            openPlayer(url, channelDetails, intent);
        }

    }

    private void openPlayer(String url, Channel details, Intent intent) {
        // The channel is handed to the presenter before the player starts.
        presenter.addChannelIfMissing(url,details);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The first back press collapses an expanded search; only the next one leaves the screen.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FavouriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getComponent().inject(this);
        // The presenter is attached before setupToolbar, which triggers loadFavourites.
        presenter.attachView(this);
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favlist, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // A non-positive max width leaves the expanded search box uncapped, so it can span the
        // toolbar.
        searchView.setMaxWidth(Integer.MIN_VALUE);
        searchView.setQueryHint(getString(R.string.search_here));
        // Wired here because the SearchView exists only once the menu is inflated.
        searchView.setOnQueryTextListener(queryListener);

        return true;
    }


    @Override
    protected void onDestroy() {
        // Drops the view references so the destroyed activity's layout is not kept alive.
        binding = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_channel) {
            showAddChannelDialog();
        } else if (item.getItemId() == R.id.action_clear_fav) {
            onClearFavoritesClicked();
        }

        // Handled items still fall through to super, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void onClearFavoritesClicked() {
        // Uses the adapter's item count, so the confirm dialog only appears when the grid has
        // rows.
        if (adapter.getItemCount() > 0) {
            showClearConfirmDialog();
        } else {
            showAlert(getString(R.string.fav_already_empty));
        }
    }

    @Override
    public void removeItem(int position) {
        // Adapter callback; the position is passed unchanged to the presenter's loadFavourite.
        presenter.loadFavourite(position);
    }

}
