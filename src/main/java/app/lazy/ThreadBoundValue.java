/*
 * Holds a value tied to the thread that constructed it: hasValue is true only on that thread, and
 * getValue throws IllegalStateException on any other.
 */
package app.lazy;

class ThreadBoundValue {
    private final Object value;
    private final Thread thread = Thread.currentThread();

    ThreadBoundValue(Object value) {
        this.value = value;
    }


    public boolean hasValue() {
        return this.thread == Thread.currentThread();
    }


    public Object getValue() {
        if (hasValue()) {
            return this.value;
        }
        throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
    }
}
