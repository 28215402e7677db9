/*
 * Tells television UI mode apart from other device types.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceTypes {
    private DeviceTypes() {
    }

    /**
     * True when the system runs in television UI mode (Android TV, TV boxes).
     */
    public static boolean isTelevision(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        // The mask keeps only the type bits, so night-mode bits set alongside, as on a TV in night
        // mode, don't stop the match.
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
