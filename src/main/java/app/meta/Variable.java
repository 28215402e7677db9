/*
 * A Callable with a KotlinType and a flag for whether it is a var.
 */
package app.meta;

public interface Variable extends Callable {

    KotlinType getType();

    boolean isVar();
}
