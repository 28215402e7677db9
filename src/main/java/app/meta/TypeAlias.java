/*
 * A KotlinType that yields another KotlinType through expandType.
 */
package app.meta;

public interface TypeAlias extends KotlinType {
    KotlinType expandType();
}
