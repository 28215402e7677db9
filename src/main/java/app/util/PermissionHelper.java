package app.util;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * True when the user has already turned the permission down once (the system would show a
     * rationale).
     */
    public static boolean isPermissionDenied(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
