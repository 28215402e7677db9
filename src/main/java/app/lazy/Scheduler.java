package app.lazy;

public interface Scheduler {

    public final Factory FACTORY = Factory.INSTANCE;

    void start();

    void stop();

    /**
     * Only INSTANCE exists, because the constructor is private.
     */
    public final static class Factory {
        static final Factory INSTANCE = new Factory();

        /**
         * A null runnable or a null condition yields a plain Task rather than a RunnableTask.
         */
        public final Task create(Runnable r, app.functions.Condition t) {
            if (r == null || t == null) {
                return new Task();
            }
            return new RunnableTask(r, t);
        }

        private Factory() {
        }
    }
}
