/*
 * Unit tests for the lazy-value helpers in this package. One checks that a ThreadBoundValue can be
 * read only on the thread that made it. The other checks that SimpleLock.FACTORY returns a plain
 * lock when no cancellation check is given and a CancellableSimpleLock when one is, and that
 * waiting on the cancellable lock runs the check.
 */
package app.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class LazyTest {

    @Test
    public void threadBoundValueIsReadOnlyOnItsOwnThread() throws Exception {
        ThreadBoundValue value = new ThreadBoundValue("v");
        assertTrue(value.hasValue());
        assertEquals("v", value.getValue());

        AtomicReference<Throwable> other = new AtomicReference<>();
        // The assertion runs on the other thread and stores the exception it caught. An assertion
        // failure thrown there wouldn't fail this test.
        Thread thread = new Thread(() -> other.set(assertThrows(IllegalStateException.class, value::getValue)));
        thread.start();
        thread.join();
        // Confirms the other thread really caught the exception. If the thread died first, the
        // reference would still be null.
        assertTrue(other.get() instanceof IllegalStateException);
    }

    @Test
    public void factoryMakesPlainOrCancellableLocks() throws Exception {
        // A null cancellation check should give the plain lock.
        DefaultSimpleLock plain = SimpleLock.FACTORY.create(null, e -> null);
        assertFalse(plain instanceof CancellableSimpleLock);
        plain.lock();
        // Reads the package-visible lock field to check that lock and unlock really change its
        // state.
        assertTrue(plain.lock.isHeldByCurrentThread());
        plain.unlock();
        assertFalse(plain.lock.isLocked());

        DefaultSimpleLock cancellable = SimpleLock.FACTORY.create(() -> {
            throw new CancellationException();
        }, e -> null);
        assertTrue(cancellable instanceof CancellableSimpleLock);
        // The thread takes the lock and ends without unlocking, so the lock stays held and the
        // main thread has to wait.
        Thread holder = new Thread(cancellable::lock);
        holder.start();
        holder.join();
        // The lock is held by the finished thread, so waiting for it runs the cancellation check.
        assertThrows(CancellationException.class, cancellable::lock);
    }
}
