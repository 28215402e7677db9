package app.meta;

/**
 * A declaration that belongs to a class.
 */
public interface Member {
}
