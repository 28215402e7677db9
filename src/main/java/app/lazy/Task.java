package app.lazy;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A Scheduler over a reentrant lock: start takes the lock, stop releases it.
 */
public class Task implements Scheduler {
    protected final ReentrantLock lock = new ReentrantLock();

    @Override
    public void start() {
        lock.lock();
    }

    @Override
    public void stop() {
        lock.unlock();
    }
}
