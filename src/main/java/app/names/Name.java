package app.names;

/**
 * The simple name of a declaration.
 */
public interface Name {
}
