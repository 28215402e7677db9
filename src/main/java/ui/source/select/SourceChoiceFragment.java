/*
 * Shows a yes/no leanback guided step whose texts come from AppState and whose effect depends on
 * AppState.fromTask. In the three clearing cases, YES runs the matching FavoriteStore clear call
 * in an AsyncTask behind progressDialog and then finishes the activity. In the playlist case, YES
 * loads AppState.playlistPath. Loading parses the playlist on a TaskRunner background task into
 * (name, channels) pairs, one for all channels and one per category. onFinished then builds
 * adapters, hands the lists and names to PlaylistStore, saves the path and restarts TVHomeActivity
 * in a fresh task. In every case, NO just finishes the activity.
 */
package ui.source.select;

import app.util.AppState;
import app.util.TaskRunner;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.television.page.TVHomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import playlist.PlaylistStore;
import prefs.SharedPrefsSettings;
import store.FavoriteStore;
import app.dialog.ProgressDialog2;
import model.Channel;
import parser.ChannelGroup;
import parser.ChannelRepository;
import ui.adapter.FilterableAdapter;

public class SourceChoiceFragment extends GuidedStepFragment {

    private FavoriteStore favoriteStore;
    private ProgressDialog2 progressDialog;
    private ProgressDialog2 loadingDialog;
    /**
     * Holds one (catalog name, FilterableAdapter) pair per loaded catalog, in the same order as
     * the parsed pairs.
     */
    private ArrayList catalogs = new ArrayList();
    private String[] catalogNames = null;
    /**
     * catalogNameList and catalogListItems are parallel lists: the name at index i describes the
     * channel list at index i, and both are passed to PlaylistStore.
     */
    private List catalogNameList = new ArrayList();
    private List catalogListItems = new ArrayList();
    /**
     * Holds one (catalog name, channel list) pair per catalog, used as the source for the parallel
     * lists above.
     */
    private ArrayList catalogPairs = new ArrayList();

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // onGuidedActionClicked treats only id 1 as YES; any other id, here 2, takes the decline
        // branch.
        GuidedAction action = new GuidedAction.Builder()
                .id(1)
                .title("YES")
                .build();
        actions.add(action);
        action = new GuidedAction.Builder()
                .id(2)
                .title("NO")
                .build();
        actions.add(action);


    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        // The click handlers use favoriteStore and progressDialog, so these must be set before any
        // action is clicked.
        favoriteStore = new FavoriteStore(getActivity());
        progressDialog = new ProgressDialog2(getActivity(), R.drawable.ic_loading);
        try {
            // If building the guidance with the logo throws, for example while reading the
            // drawable, the catch shows the same texts without an icon.
            return new GuidanceStylist.Guidance(AppState.dialogTitle, AppState.dialogMessage, AppState.dialogQuestion, getActivity().getResources().getDrawable(R.drawable.ic_logo));
        } catch (Exception ex) {
            return new GuidanceStylist.Guidance(AppState.dialogTitle, AppState.dialogMessage, AppState.dialogQuestion, null);

        }
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {

        // A fromTask value that matches none of the cases ignores the click, and the activity
        // stays open.
        switch (AppState.fromTask) {
            case "FROM_CLEAR_FAV_TV":
                if (1 == action.getId()) {
                    // onPreExecute shows the dialog on the UI thread, doInBackground clears
                    // favorites off the main thread, and onPostExecute dismisses the dialog and
                    // finishes the activity.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            return runInBackground(voids);
                        }

                        protected Void runInBackground(Void... voids) {
                            favoriteStore.clearFavorites();
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void arg) {
                            afterRun(arg);
                        }

                        protected void afterRun(Void arg) {
                            super.onPostExecute(arg);
                            progressDialog.dismiss();
                            getActivity().finish();
                        }


                        @Override
                        protected void onPreExecute() {
                            progressDialog.show();
                            super.onPreExecute();
                        }
                    }.execute();

                } else {
                    getActivity().finish();
                }
                break;
            case "FROM_CLEAR_HIS_TV":
                if (1 == action.getId()) {
                    // This follows the same three-step sequence as the favorites case, clearing
                    // history instead.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            return runInBackground(voids);
                        }

                        protected Void runInBackground(Void... voids) {
                            favoriteStore.clearHistory();
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void arg) {
                            afterRun(arg);
                        }

                        protected void afterRun(Void arg) {
                            super.onPostExecute(arg);
                            progressDialog.dismiss();
                            getActivity().finish();
                        }


                        @Override
                        protected void onPreExecute() {
                            progressDialog.show();
                            super.onPreExecute();
                        }
                    }.execute();
                } else {
                    getActivity().finish();
                }
                break;
            case "FROM_CLEAR_PLAYLIST":
                if (1 == action.getId()) {
                    // This follows the same three-step sequence, clearing the stored playlists.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            return runInBackground(voids);
                        }

                        protected Void runInBackground(Void... voids) {
                            favoriteStore.clearPlaylists();
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void arg) {
                            afterRun(arg);
                        }

                        protected void afterRun(Void arg) {
                            super.onPostExecute(arg);
                            progressDialog.dismiss();
                            getActivity().finish();
                        }


                        @Override
                        protected void onPreExecute() {
                            progressDialog.show();
                            super.onPreExecute();
                        }
                    }.execute();
                } else {
                    getActivity().finish();
                }
                break;

            case "FROM_PLAYLIST_TV":
                if (1 == action.getId()) {
                    // YES loads the playlist at AppState.playlistPath, which is also the path
                    // saved as the default once loading succeeds.
                    loadPlaylist(AppState.playlistPath);
                } else {
                    getActivity().finish();
                }
                break;
        }
    }

    private void loadPlaylist(final String defaultUrl) {
        // A fresh dialog is built on each load and handed to TaskRunner.execute below.
        loadingDialog = new ProgressDialog2(getContext(), R.drawable.ic_loading);
        // The background run fills this list with (name, channels) pairs, and onFinished reads it
        // afterwards; both reach it through the closure.
        final ArrayList arrayList = new ArrayList();
        TaskRunner taskRunner = new TaskRunner(getContext(), new TaskRunner.BackgroundTask(false) {

            // Holds the category buckets, each category name mapped to an ArrayList of its
            // channels, and is filled by groupByCategory.
            final HashMap groupedData = new HashMap();

            @Override
            public void run() {
                try {
                    // Any parse failure is swallowed, leaving arrayList with whatever was added so
                    // far; an empty result falls to the toast branch in onFinished.
                    groupByCategory(defaultUrl, arrayList, groupedData);
                } catch (Exception e) {
                }
            }
        });
        taskRunner.setListener(new TaskRunner.TaskListener() {

            // This listener is also handed to every FilterableAdapter built below, so taps and
            // long presses in those adapters do nothing here.
            @Override
            public void onChannelLongClick(Channel channel) {

            }

            @Override
            public void onChannelClick(Channel channel) {

            }

            @Override
            public void onFinished() {
                // The earlier results are cleared first so that a repeated load does not add its
                // catalogs to the old ones.
                catalogPairs.clear();
                catalogListItems.clear();
                catalogNameList.clear();
                ArrayList names = new ArrayList();
                catalogs.clear();
                for (Pair pair : (ArrayList<Pair>) arrayList) {
                    // Here, this is the TaskListener, so each adapter reports to these empty
                    // callbacks.
                    catalogs.add(new Pair((String) pair.first, new FilterableAdapter(getContext(), (List) pair.second, this)));
                    catalogPairs.add(new Pair((String) pair.first, (List) pair.second));
                    names.add((String) pair.first);
                }
                // The names array follows the pair order: the all-channels name first, then the
                // category names.
                catalogNames = (String[]) names.toArray(new String[0]);
                if (catalogs.isEmpty()) {
                    Toast.makeText(getContext(), "Nothing found!", Toast.LENGTH_SHORT).show();
                } else {
                    // The second task copies the pairs into the parallel lists off the main thread
                    // and stores the channel lists. Its post-execute step stores the names, saves
                    // the path and opens the home screen.
                    new AsyncTask<Void, Void, List>() {

                        @Override
                        protected List doInBackground(Void... voids) {
                            return loadInBackground(voids);
                        }

                        protected List loadInBackground(Void... arg0) {
                            // Filling both lists in one loop keeps their indexes aligned, so entry
                            // 0 is the all-channels catalog in both.
                            for (Pair pair : (ArrayList<Pair>) catalogPairs) {
                                catalogNameList.add((String) pair.first);
                                catalogListItems.add((List) pair.second);
                            }
                            PlaylistStore.setChannelLists(catalogListItems);
                            return catalogNameList;
                        }

                        @Override
                        protected void onPostExecute(List categoryNames) {
                            handleResult(categoryNames);
                        }

                        protected void handleResult(List categoryNames) {
                            super.onPostExecute(categoryNames);
                            try {
                                PlaylistStore.setCategoryNames(categoryNames);
                                // The loaded playlist is the one the next launch opens.
                                new SharedPrefsSettings(getContext(), "livetv_pref").setM3uPath(defaultUrl);
                                Intent homeIntent = new Intent(getContext(), TVHomeActivity.class);
                                // The new home replaces the one that still shows the old playlist.
                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(homeIntent);
                                // The activity is finished after the new home starts, so Back does
                                // not return to this prompt.
                                getActivity().finish();
                            } catch (Exception e) {
                                // A failure while saving or starting the home screen shows the
                                // exception in a toast and leaves this activity open.
                                Toast.makeText(getContext(), "Ex " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.execute();
                }
            }

            @Override
            public void onMessage(String message) {

            }
        });
        try {
            // Exceptions thrown while starting the task are swallowed, so the prompt stays on
            // screen.
            taskRunner.execute(loadingDialog);
        } catch (Exception e) {

        }
    }

    // Adds one entry holding every channel, then one entry per category.
    private void groupByCategory(String defaultCatalog, ArrayList arrayList, HashMap groupedData) {

        ChannelGroup group = ChannelRepository.parse(defaultCatalog);
        // An empty parse adds no pairs at all, not even the all-channels entry.
        if (group.getChannels().isEmpty()) {

        } else {
            String name = getString(R.string.default_catalog);
            // Copies the channels into a fixed-size list holding every channel, including those
            // with no category.
            List list = Arrays.asList((Channel[]) group.getChannels().toArray(new Channel[0]));
            arrayList.add(new Pair(name, list));
            Iterator it = group.getChannels().iterator();
            while (it.hasNext()) {
                Channel channel = (Channel) it.next();
                // Channels with a null category appear only in the all-channels entry.
                if (channel.getCategory() != null) {
                    ArrayList categoryData;
                    // This gets or creates the bucket: the first channel of a category makes its
                    // list, and later ones append to it in parse order.
                    if (groupedData.containsKey(channel.getCategory())) {
                        categoryData = (ArrayList) groupedData.get(channel.getCategory());
                    } else {
                        categoryData = new ArrayList();
                        groupedData.put(channel.getCategory(), categoryData);
                    }
                    Objects.requireNonNull(categoryData);
                    categoryData.add(channel);
                }
            }

            // HashMap iteration order is unspecified, so the category entries after the first come
            // in no guaranteed order. For example, channels in News, Sports and News give All with
            // 3 channels, then News with 2 and Sports with 1, in either order.
            for (String key : (Set<String>) groupedData.keySet()) {
                ArrayList categoryData = (ArrayList) groupedData.get(key);
                Objects.requireNonNull(categoryData);
                // Each bucket is turned into a fixed-size list before it is paired with its
                // category name.
                List channels = Arrays.asList((Channel[]) categoryData.toArray(new Channel[0]));
                arrayList.add(new Pair(key, channels));
            }
        }
    }
}
