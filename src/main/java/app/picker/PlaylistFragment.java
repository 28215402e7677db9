/*
 * Scans the external storage root and the app's external files folder for .m3u files on a
 * background task, then lists their names. Results gather in a TreeMap keyed by absolute path, so
 * the list comes out in path order. Picking an entry saves its path in the livetv_pref settings
 * and asks the hosting activity, which must be a PlaylistScreen, to open it.
 */
package app.picker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.playlist2.PlaylistScreen;
import prefs.SharedPrefsSettings;

import com.torlavan.iptv.player.livetv.R;

/**
 * The TV main screen's playlist picker: lists the .m3u files on the device storage and in the
 * app's own files; the one picked is stored as the playlist and opened.
 */
public class PlaylistFragment extends Fragment {
    /**
     * The roots are depth 0, so a folder six levels down is still read, but its sub-folders at
     * depth 7 are skipped.
     */
    private static final int MAX_DEPTH = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tv_playlist_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getExternalFilesDir can return null, which collect treats as nothing to scan.
        File[] roots = {Environment.getExternalStorageDirectory(), requireContext().getExternalFilesDir(null)};
        new AsyncTask<Void, Void, TreeMap<String, File>>() {
            @Override
            protected TreeMap<String, File> doInBackground(Void... voids) {
                TreeMap<String, File> files = new TreeMap<>();
                for (File root : roots) {
                    collect(root, 0, files);
                }
                return files;
            }

            @Override
            protected void onPostExecute(TreeMap<String, File> files) {
                // The task can finish after the fragment's view is gone; then the results are
                // dropped.
                if (getView() != null) {
                    showFiles(new ArrayList<>(files.values()));
                }
            }
        }.execute();
    }

    // Files are keyed by path, so a folder reached from both roots is listed once.
    private static void collect(File dir, int depth, TreeMap<String, File> files) {
        File[] children = dir == null || depth > MAX_DEPTH ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Entries whose names start with a dot are skipped, along with everything under such
            // folders.
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, depth + 1, files);
            } else if (child.getName().toLowerCase().endsWith(".m3u")) {
                // The match ignores case, so Chan.M3U counts, while .m3u8 does not.
                files.put(child.getAbsolutePath(), child);
            }
        }
    }

    private void showFiles(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView list = getView().findViewById(R.id.picker_list);
        // The empty-state view shows only when no file was found.
        getView().findViewById(R.id.picker_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        // Adapter positions match the files list, since the names were built from it in the same
        // order.
        list.setOnItemClickListener((parent, item, position, id) -> open(files.get(position).getAbsolutePath()));
        list.requestFocus();
    }

    private void open(String path) {
        new SharedPrefsSettings(requireContext(), "livetv_pref").setM3uPath(path);
        ((PlaylistScreen) requireActivity()).openPlaylist(path);
    }
}
