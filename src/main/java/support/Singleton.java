/*
 * Adapts a ComponentFactory so that only the first get runs the wrapped factory. Every later get
 * returns that first result.
 */
package support;

import dagger.internal.DoubleCheck;
import inject.ComponentFactory;
import javax.inject.Provider;

/**
 * Wraps a factory so that it builds its object once and hands out that one afterwards (Dagger's
 * DoubleCheck does the work).
 */
public final class Singleton {
    private Singleton() {
    }

    public static <T> ComponentFactory<T> of(ComponentFactory<T> factory) {
        Provider<T> once = DoubleCheck.provider(factory);
        // The method reference turns the memoizing Provider back into a ComponentFactory, so
        // callers keep the type they passed in.
        return once::get;
    }
}
