package inject;

import javax.inject.Provider;

/**
 * Supplies one kind of object of the app graph: the javax.inject Provider that the graph's
 * factories implement.
 */
public interface ComponentFactory<T> extends Provider<T> {
}
