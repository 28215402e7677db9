package y8;

/**
 * How classifiers are rendered.
 */
public interface ClassifierRenderer {
}
