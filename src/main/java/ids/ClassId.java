package ids;

/**
 * The id of a class: its package and its relative class name.
 */
public interface ClassId {
}
