package app.lazy;

/**
 * A Scheduler whose start and stop do nothing. Use INSTANCE, since the constructor is private.
 */
public final class Empty implements Scheduler {
    public static final Empty INSTANCE = new Empty();

    @Override // app.lazy.Scheduler
    public void start() {
    }

    @Override // app.lazy.Scheduler
    public void stop() {
    }

    private Empty() {
    }
}
