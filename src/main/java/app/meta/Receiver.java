/*
 * A Named type that also returns the KotlinType of its receiver.
 */
package app.meta;

public interface Receiver extends Named {
    KotlinType getReceiverType();
}
