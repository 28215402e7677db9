/*
 * Declares the lock and unlock pair, plus a FACTORY that picks between a blocking lock and one
 * that polls for cancellation.
 */
package app.lazy;

public interface SimpleLock {

    /**
     * Interface fields are implicitly static, so FACTORY is the single shared Factory.
     */
    public final Factory FACTORY = Factory.INSTANCE;

    void lock();

    void unlock();

    /**
     * Only INSTANCE exists, because the constructor is private.
     */
    public final static class Factory {
        static final Factory INSTANCE = new Factory();

        /**
         * A null runnable or a null condition yields a plain DefaultSimpleLock rather than a
         * CancellableSimpleLock.
         */
        public final DefaultSimpleLock create(Runnable checkCancelled, app.functions.Condition onInterrupted) {
            if (checkCancelled == null || onInterrupted == null) {
                return new DefaultSimpleLock();
            }
            // Both hooks present, so waiting polls checkCancelled every 50 ms.
            return new CancellableSimpleLock(checkCancelled, onInterrupted);
        }

        private Factory() {
        }
    }
}
