package app.util;

public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    /**
     * The system property's value (android.os.SystemProperties), or defaultValue when it is unset
     * or cannot be read.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
            return value == null || value.toString().isEmpty() ? defaultValue : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }
}
