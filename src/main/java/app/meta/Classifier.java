package app.meta;

/**
 * A declaration that can name a type: a class or a type alias.
 */
public interface Classifier {
}
