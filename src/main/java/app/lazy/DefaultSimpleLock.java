/*
 * Gives plain blocking mutual exclusion.
 */
package app.lazy;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A SimpleLock over a reentrant lock: lock takes the lock, unlock releases it.
 */
public class DefaultSimpleLock implements SimpleLock {
    /**
     * Reentrant: a holding thread may lock again and must unlock as often; protected for timed
     * waits in subclasses.
     */
    protected final ReentrantLock lock = new ReentrantLock();

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }
}
