package app.types;

/**
 * A reference to a Java type.
 */
public interface TypeRef {
}
