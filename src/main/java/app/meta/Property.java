/*
 * A Callable with lateinit and const flags and a KotlinType.
 */
package app.meta;

public interface Property extends Callable {

    boolean isLateinit();

    boolean isConst();

    KotlinType getType();
}
