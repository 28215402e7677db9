package app.util;

import com.google.android.exoplayer2.PlaybackException;

/**
 * The detail line of the player's error text: what kind of failure it was, and the cause's own
 * message when there is one.
 */
public class PlayerErrorMessages {
    public static String getErrorMessage(PlaybackException e) {
        Throwable cause = e.getCause();
        if (cause != null && cause.getMessage() != null) {
            return e.getErrorCodeName() + ": " + cause.getMessage();
        }
        return e.getErrorCodeName();
    }
}
