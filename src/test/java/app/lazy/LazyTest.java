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
        Thread thread = new Thread(() -> other.set(assertThrows(IllegalStateException.class, value::getValue)));
        thread.start();
        thread.join();
        assertTrue(other.get() instanceof IllegalStateException);
    }

    @Test
    public void factoryMakesPlainOrCancellableLocks() throws Exception {
        Task plain = Scheduler.FACTORY.create(null, e -> null);
        assertFalse(plain instanceof RunnableTask);
        plain.start();
        assertTrue(plain.lock.isHeldByCurrentThread());
        plain.stop();
        assertFalse(plain.lock.isLocked());

        Task cancellable = Scheduler.FACTORY.create(() -> {
            throw new CancellationException();
        }, e -> null);
        assertTrue(cancellable instanceof RunnableTask);
        Thread holder = new Thread(cancellable::start);
        holder.start();
        holder.join();
        // The lock is held by the finished thread, so waiting for it runs the cancellation check.
        assertThrows(CancellationException.class, cancellable::start);
    }
}
