package v8;

/**
 * A fully qualified name such as kotlin.internal.PlatformDependent.
 */
public final class c_2 {
    private final String name;

    public c_2(String name) {
        this.name = name;
    }
}
