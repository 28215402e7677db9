/*
 * Joins Annotated, Modifiable and Nameable, adding a getter for a ClassData dispatch receiver.
 */
package app.meta;

public interface Callable extends Annotated, Modifiable, Nameable {

    ClassData getDispatchReceiver();
}
