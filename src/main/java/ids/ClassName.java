/*
 * Holds one class name string, set once in the constructor.
 */
package ids;

/**
 * A fully qualified class name such as kotlin.coroutines.experimental.Continuation.
 */
public final class ClassName {
    private final String name;

    public ClassName(String name) {
        this.name = name;
    }
}
