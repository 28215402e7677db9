// Stand-in for the SafeDK ad-safety SDK's logger (com.safedk.android.utils.Logger), which no
// package registry serves. It only writes the line to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
