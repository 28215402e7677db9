/*
 * Writes info, error and debug lines to the Android log under one tag.
 */
package logging;

import android.util.Log;

/**
 * The app's log: plain messages, caught exceptions and formatted debug lines.
 */
public final class AppLogger {
    private static final String TAG = "LiveTV";

    private AppLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void debug(String format, Object... args) {
        // With no arguments the text is logged as it is, so a stray % in it cannot make
        // String.format fail.
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }
}
