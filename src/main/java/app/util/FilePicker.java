/*
 * Builds, but does not show, an AlertDialog listing one folder at a time. The click listener
 * resolves the tapped entry against the folder held in a one-slot array, which lets the lambda
 * replace the current folder, and show rebuilds the adapter and title for it. A picked file goes
 * to the callback while the dialog stays open.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog that browses the device's folders from a start folder and lists the sub-folders and the
 * files with the given extension; a tapped folder is opened, ".." goes up, a tapped file goes to
 * the callback.
 */
public final class FilePicker {
    private static final String UP = "..";

    private FilePicker() {
    }

    public interface FileCallback {
        void onFileSelected(String filePath, Context context);
    }

    public static AlertDialog createPickerDialog(Activity activity, String startDir, String extension,
            FileCallback callback) {
        ListView list = new ListView(activity);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(list).create();
        File[] current = {new File(startDir)};
        show(dialog, adapter, current[0], extension);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String entry = adapter.getItem(position);
            // ".." maps to the parent folder; a null parent is ignored below.
            File chosen = UP.equals(entry) ? current[0].getParentFile() : new File(current[0], entry);
            if (chosen == null) {
                return;
            }
            if (chosen.isDirectory()) {
                current[0] = chosen;
                show(dialog, adapter, chosen, extension);
            } else {
                callback.onFileSelected(chosen.getPath(), activity);
            }
        });
        return dialog;
    }

    private static void show(AlertDialog dialog, ArrayAdapter<String> adapter, File dir, String extension) {
        List<String> entries = new ArrayList<>();
        if (dir.getParentFile() != null) {
            entries.add(UP);
        }
        // listFiles returns null for an unreadable folder, leaving only the ".." entry.
        File[] files = dir.listFiles();
        if (files != null) {
            // Files sort by path string, which is case-sensitive, so "Zed" comes before "abc".
            Arrays.sort(files);
            for (File file : files) {
                // Folders are always listed; files need the extension at the end, ignoring case,
                // so ".m3u" matches "LIST.M3U".
                if (file.isDirectory() || file.getName().toLowerCase().endsWith(extension.toLowerCase())) {
                    entries.add(file.getName());
                }
            }
        }
        dialog.setTitle(dir.getPath());
        adapter.clear();
        adapter.addAll(entries);
    }
}
