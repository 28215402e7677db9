package app.names;

/**
 * The id of a class: its package and its relative class name.
 */
public interface ClassId {
}
