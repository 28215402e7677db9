/*
 * Manages saved playlists. On create, presenter loads them and calls back showPlaylists, which
 * sorts them and shows them in a one-column list with search. Playlists can be added in three
 * ways: through a URL dialog, through a file picker over external storage, or through the system
 * content picker. Files from the content picker are first copied by copyToStorage into the app's
 * Downloads folder and then passed to presenter.downloadPlaylist. A row's info button opens a
 * popup whose update, delete and open actions read the row data saved by onInfoClick. Opening a
 * playlist sets AppState.defaultPlaylistPending and finishes with a result.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.playlist;

import app.util.AppState;
import app.util.FilePicker;
import app.util.NetworkUtils;
import dialog.DialogHelper;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.base.BaseActivity;
import app.binding.EnterUrlDialogBinding;
import app.binding.PlaylistBinding;
import app.channels.list.SavedPlaylistAdapter;
import app.playlist.PlaylistPresenter;
import app.playlist.PlaylistView;

import com.torlavan.iptv.player.livetv.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class PlaylistActivity extends BaseActivity implements PlaylistView, SavedPlaylistAdapter.PlaylistListener, PopupMenu.OnMenuItemClickListener {

    private SearchView searchView;
    private PlaylistBinding binding;
    /**
     * File picker dialog. It is built by the first showStorageReady call, reused afterwards, and
     * null until then.
     */
    private AlertDialog dialog = null;

    /**
     * Number of playlists in the last showPlaylists call; it chooses the empty text visibility.
     */
    private int count = 0;
    /**
     * Destination path of the latest file copied by copyToStorage. Each copy overwrites it before
     * the path goes to presenter.
     */
    String filePath = "";
    /**
     * Request code for the content picker started by showScopedStorageNotice. onActivityResult
     * imports only results that carry it.
     */
    int REQUEST_CODE = 500;

    /**
     * Row data saved by onInfoClick for the popup actions. playlistUrl stays empty until some
     * row's info button is tapped.
     */
    private String playlistUrl = "";
    private String playlistName = "";

    SavedPlaylistAdapter adapter;

    /**
     * Adapter position of the row whose popup is open; the delete action reads it.
     */
    private int selectedPosition;

    @Inject
    public PlaylistPresenter presenter;

    /**
     * Filter errors are caught and shown as an error alert, including a search typed before
     * showPlaylists has created adapter. Returning false keeps SearchView's default handling.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            try {
                adapter.getFilter().filter(query);
            } catch (Exception ignored) {
                showAlert(getString(R.string.error));
            }
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            try {
                adapter.getFilter().filter(query);
            } catch (Exception ignored) {
                showAlert(getString(R.string.error));
            }
            return false;
        }
    };

    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        // Loading starts here, and the presenter reports back through showPlaylists.
        presenter.loadPlaylists();
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it.
     */
    public void showUrlDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        EnterUrlDialogBinding urlDialog = EnterUrlDialogBinding.inflate(LayoutInflater.from(this));
        dialogBuilder.setView(urlDialog.getRoot());
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        urlDialog.btnOk.setOnClickListener(v -> onUrlConfirmed(alertDialog, urlDialog, v));
        urlDialog.btnCancel.setOnClickListener(v -> dismissUrlDialog(alertDialog, v));
    }

    /**
     * The dialog closes before the fields are checked, so a null field closes it without adding
     * anything. addPlaylist receives the URL first and the name second.
     */
    private void onUrlConfirmed(AlertDialog alertDialog, EnterUrlDialogBinding urlDialog, View v) {
        alertDialog.dismiss();
        if (urlDialog.edtUrl.getText() != null && urlDialog.etName.getText() != null)
            presenter.addPlaylist(this, urlDialog.edtUrl.getText().toString(), urlDialog.etName.getText().toString());
    }

    private static void dismissUrlDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Not cancelable. On the Clear all path this code hands the dialog to presenter.clearPlaylists
     * and does not dismiss it itself.
     */
    public void showClearDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_clear_playlist, null);
        Button clearAllButton = dialogView.findViewById(R.id.btnClearAll);
        Button cancelButton = dialogView.findViewById(R.id.btnCancel);
        dialogBuilder.setView(dialogView);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        clearAllButton.setOnClickListener(v -> onClearConfirmed(alertDialog, v));
        cancelButton.setOnClickListener(v -> dismissClearDialog(alertDialog, v));
    }

    private void onClearConfirmed(AlertDialog dialog, View v) {
        presenter.clearPlaylists(dialog);
    }

    private static void dismissClearDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The popup reports the chosen item to onMenuItemClick, which reads the row fields that
     * onInfoClick set just before.
     */
    private void showPlaylistMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.menu_playlist_options, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * position is captured when the dialog opens. A later tap on another row's info button
     * therefore cannot change which playlist Yes deletes.
     */
    private void showDeleteDialog(int position) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete_playlist, null);
        Button noButton = dialogView.findViewById(R.id.btnNo);
        Button yesButton = dialogView.findViewById(R.id.btnYes);
        alert.setView(dialogView);
        AlertDialog dialog = alert.create();
        dialog.setCancelable(false);
        dialog.show();
        noButton.setOnClickListener(view -> dismissDeleteDialog(dialog, view));
        yesButton.setOnClickListener(view -> onDeleteConfirmed(position, dialog, view));
    }

    private static void dismissDeleteDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onDeleteConfirmed(int position, AlertDialog dialog, View view) {
        // The delete is requested before the dialog closes.
        presenter.deletePlaylist(position);
        dialog.dismiss();
    }

    @Override
    public void showStorageReady() {
        // Because the picker is created only once, its file callback and dismiss listener are also
        // attached only once. It starts at the external storage root and is given ".m3u".
        if (dialog == null) {
            dialog = FilePicker.createPickerDialog(this, Environment.getExternalStorageDirectory().getPath(), ".m3u", (filePath, context) ->
                    onFileChosen(filePath, context));
            dialog.setOnDismissListener(this::onChooserDismissed);
        }
        dialog.show();
    }

    /**
     * The chosen path goes straight to presenter.downloadPlaylist, then the picker closes if it is
     * still showing.
     */
    private void onFileChosen(String filePath, Context context) {
        presenter.downloadPlaylist(filePath);
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void onChooserDismissed(DialogInterface dialogInterface) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void showScopedStorageNotice() {
        // setAction replaces ACTION_PICK, so the system receives ACTION_GET_CONTENT for type
        // audio/x-mpegurl with multiple selection allowed. The result returns to onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/x-mpegurl");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void showStorageDenied() {
        DialogHelper.requestStoragePermission(this);
    }

    @Override
    public void proceedWithDownload() {
        DialogHelper.continueDownload(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for REQUEST_CODE with a non-null intent is imported. Cancelled
        // picks and other requests are ignored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (intent != null) {
                importSelected(intent);
            }
        }
    }

    /**
     * The copies run in doInBackground, with progress shown before and hidden after. Several
     * picked files arrive as clip data and are copied in order; a single file arrives as data.
     * Clip data is checked first, so a result carrying both uses only the clip items.
     */
    private void importSelected(Intent intent) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (intent.getClipData() != null) {
                    int count = intent.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) {
                        Uri imageUri = intent.getClipData().getItemAt(i).getUri();
                        copyToStorage(imageUri, queryDisplayName(imageUri));
                        // Reports each item's zero-based index followed by its URI.
                        showInfo(i + " " + imageUri);
                    }
                } else if (intent.getData() != null) {
                    Uri uri = intent.getData();
                    copyToStorage(uri, queryDisplayName(uri));
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                hideProgress();
            }
        }.execute();
    }

    private String queryDisplayName(Uri uri) {
        // Falls back to the current time in milliseconds when the provider returns no cursor or an
        // empty one. getColumnIndexOrThrow throws IllegalArgumentException when DISPLAY_NAME is
        // absent, and nothing in this method catches it.
        String name = "" + System.currentTimeMillis();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            }
            cursor.close();
        }
        return name;
    }

    /**
     * Writes into the app-specific Downloads folder. Any exception, including the
     * SecurityException below, is printed and reported through showInfo, and presenter is then not
     * called.
     */
    private void copyToStorage(Uri uri, String fileName) {
        try {
            File dest = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // Rejects names that resolve outside dest. For example, "list.m3u" stays inside, while
            // "../list.m3u" resolves to the parent folder and is refused. The check is skipped
            // when dest is null.
            if (dest != null && !isInsideFolder(dest, new File(dest, fileName)))
                throw new SecurityException("Invalid file name: " + fileName);
            InputStream eInputStream = getContentResolver().openInputStream(uri);
            filePath = dest + "/" + fileName;
            if (eInputStream != null && dest != null) {
                File eFile = new File(filePath);
                FileOutputStream eOutputStream = new FileOutputStream(eFile);
                InputStream in = new BufferedInputStream(eInputStream);
                BufferedOutputStream out = new BufferedOutputStream(eOutputStream);
                byte[] bytesBuffer = {4, 0};
                int bytes;
                try {
                    // Copies until read returns -1 at end of stream (or 0), writing and flushing
                    // each chunk. The buffer's length caps how much each read takes.
                    while ((bytes = in.read(bytesBuffer)) > 0) {
                        out.write(bytesBuffer, 0, bytes);
                        out.flush();
                    }
                    out.close();
                } finally {
                    // Runs whether or not copying succeeds. Closing eOutputStream directly also
                    // covers the case where an exception skipped out.close.
                    in.close();
                    eOutputStream.close();
                }
            }
            // filePath now points at the copied file inside dest.
            presenter.downloadPlaylist(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            showInfo("eInputStream " + e.getMessage());
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Appending the separator keeps a sibling
     * folder such as "Downloads2" from matching the base "Downloads", and the folder itself never
     * matches.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        return file.getCanonicalPath().startsWith(base + File.separator);
    }

    @Override
    public void onItemSelected(String url) {
        // The chosen value goes to presenter.filterPlaylists, and the pending flag is set before
        // the screen closes.
        presenter.filterPlaylists(url);
        AppState.defaultPlaylistPending = true;
        // Tells the main screen that a playlist was chosen here, so it shows its playlist prompt.
        setResult(R.id.action_playlist);
        finish();
    }

    @Override
    public void onItemRemove(int position) {

    }

    @Override
    public void onBackPressed() {
        // A first back press collapses an open search; only the next one leaves the screen.
        if (!searchView.isIconified())
            searchView.setIconified(true);
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlaylistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Injection must come before attachView and setupToolbar, because both use presenter.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_playlist, menu);
        SearchManager searchPlaylist = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // searchView is assigned only here, and onBackPressed depends on the menu having been
        // created.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // If the search service is missing, this throws NullPointerException here rather than
        // later.
        Objects.requireNonNull(searchPlaylist);
        searchView.setSearchableInfo(searchPlaylist.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MIN_VALUE);
        searchView.setQueryHint(getString(R.string.search_here));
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
        int id = item.getItemId();
        // throttleClick runs before any option is handled; an option picked within 1000 ms of the
        // last one is skipped.
        if (throttleClick()) {
            return true;
        }
        if (id == R.id.action_storage_playlist) {
            presenter.checkStoragePermission(this);
        } else if (id == R.id.action_url_playlist) {
            onUrlOptionSelected();
        } else if (id == R.id.action_clear_playlist) {
            // adapter exists only after showPlaylists. The clear dialog opens only when at least
            // one row is present; otherwise a toast says nothing was cleared.
            if (adapter.getItemCount() > 0)
                showClearDialog();
            else {
                showToastRes(R.string.nothing_cleared);
            }
        }
        // Every option, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void onUrlOptionSelected() {
        // On Q and below, the URL dialog needs WRITE_EXTERNAL_STORAGE, and without it the
        // permission request is shown instead. Newer versions open the dialog directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(PlaylistActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                showUrlDialog();
            } else
                showStorageDenied();
        } else {
            showUrlDialog();
        }
    }

    @Override
    public void onInfoClick(View view, String url, int position, String playUrl) {
        // The popup carries no row data, so it is stored here for onMenuItemClick. The url
        // argument is kept as playlistName and playUrl as playlistUrl.
        selectedPosition = position;
        playlistUrl = playUrl;
        playlistName = url;
        showPlaylistMenu(view);
    }

    @Override
    public void showPlaylists(List playlistList) {
        // count is read before sorting, which does not change the size.
        count = playlistList.size();
        binding.playlistRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        try {
            // Sorts in place. If the elements cannot be compared, the exception is ignored and the
            // list keeps its order.
            Collections.sort(playlistList);
        } catch (Exception ignored) {
        }
        // Each call replaces the previous adapter, so search and the clear check see the latest
        // list.
        adapter = new SavedPlaylistAdapter(this, playlistList, this);
        binding.playlistRecyclerView.setAdapter(adapter);
        binding.emptyText.setVisibility(presenter.visibilityFor(count));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_update_playlist) {
            // An empty playlistUrl takes the offline-playlist branch. An update also needs the
            // device to be online, and it saves under the row's file name.
            if (!playlistUrl.equalsIgnoreCase("")) {
                if (NetworkUtils.isOnline(getActivity())) {
                    // File.getName keeps only the last path segment: a playlistName of
                    // "lists/news.m3u" is saved as "news.m3u".
                    presenter.addPlaylist(this, playlistUrl, new File(playlistName).getName());
                } else
                    showAlert(getString(R.string.update_error_no_internet));
            } else {
                showAlert(getString(R.string.offline_playlist));
            }
        } else if (id == R.id.action_delete_playlist) {
            showDeleteDialog(selectedPosition);
        } else if (id == R.id.action_open_playlist) {
            // Opening goes through onItemSelected with playlistName, so it also sets the pending
            // flag and the result, then finishes.
            onItemSelected(playlistName);
        }
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }
}
