package app.visibility;

/**
 * The visibility of a declaration.
 */
public interface VisibilityLevel {
}
