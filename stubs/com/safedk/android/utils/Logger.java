// Stand-in for SafeDK (code its build plugin injects; not served by any package registry): its logger,
// which writes to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
