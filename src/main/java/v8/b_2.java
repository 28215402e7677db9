package v8;

/**
 * The id of a class: its package and its relative class name.
 */
public interface b_2 {
}
