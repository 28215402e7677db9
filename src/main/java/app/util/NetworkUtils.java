/*
 * Answers connectivity questions from the ConnectivityManager's active network, with two
 * pass-through aliases and a toast variant, and probes one stream url over HTTP.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.torlavan.iptv.player.livetv.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailableFromContext(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Like isNetworkAvailable, and says so in a toast when there is no network.
     */
    public static boolean checkNetworkWithToast(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The HTTP status code the stream's URL answers with, or the error's message when it cannot
     * be reached.
     */
    public static String checkStreamStatus(String url) {
        try {
            // Blocking network call; on the main thread Android throws
            // NetworkOnMainThreadException, a RuntimeException that comes back as its message.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Connect and read each time out after 10000 ms; a reply such as 404 is returned as
            // "404", not as an error.
            int code = connection.getResponseCode();
            connection.disconnect();
            return String.valueOf(code);
        } catch (IOException | RuntimeException e) {
            // String.valueOf turns a null message into the text "null", so the result is never
            // null.
            return String.valueOf(e.getMessage());
        }
    }
}
