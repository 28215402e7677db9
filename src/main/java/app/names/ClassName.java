package app.names;

/**
 * The fully qualified name of a class.
 */
public interface ClassName {
}
