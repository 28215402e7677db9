/*
 * Fills a SimpleLock slot without any mutual exclusion, so code it guards may run on several
 * threads at once.
 */
package app.lazy;

/**
 * A SimpleLock whose lock and unlock do nothing. Use INSTANCE, since the constructor is private.
 */
public final class EmptySimpleLock implements SimpleLock {
    public static final EmptySimpleLock INSTANCE = new EmptySimpleLock();

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    private EmptySimpleLock() {
    }
}
