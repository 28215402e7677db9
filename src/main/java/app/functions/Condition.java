/*
 * Declares the one-argument callback that CancellableSimpleLock hands interrupts to.
 */
package app.functions;

/**
 * A function of one argument.
 */
public interface Condition {
    Object invoke(Object obj);
}
