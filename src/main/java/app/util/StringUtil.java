package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StringUtil {
    private StringUtil() {
    }

    public static String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The code hides its own stream addresses behind this call; no decoder is written here, so the
     * argument is handed back as given.
     */
    public static String decodeReversed(String value) {
        return value;
    }
}
