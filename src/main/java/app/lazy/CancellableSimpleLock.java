/*
 * Waits for the inherited ReentrantLock in 50 ms slices, running the cancellation check between
 * them; unlock is inherited unchanged.
 */
package app.lazy;

import java.util.concurrent.TimeUnit;

import app.functions.Condition;

/**
 * A DefaultSimpleLock whose lock runs the cancellation check every 50 ms while it waits for the
 * lock. An interrupt while waiting goes to the condition, which may throw to give up.
 */
public class CancellableSimpleLock extends DefaultSimpleLock {
    private final Runnable checkCancelled;
    private final Condition onInterrupted;

    public CancellableSimpleLock(Runnable checkCancelled, Condition onInterrupted) {
        this.checkCancelled = checkCancelled;
        this.onInterrupted = onInterrupted;
    }

    @Override
    public void lock() {
        while (true) {
            try {
                if (lock.tryLock(50, TimeUnit.MILLISECONDS)) {
                    return;
                }
                // checkCancelled must throw to abandon the wait; if it returns, another 50 ms
                // attempt follows.
                checkCancelled.run();
            } catch (InterruptedException e) {
                // The condition's return value is ignored; if it returns normally, waiting resumes
                // with the interrupt status already cleared by the caught exception.
                onInterrupted.invoke(e);
            }
        }
    }
}
