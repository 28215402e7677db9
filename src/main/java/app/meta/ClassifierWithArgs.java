/*
 * A KotlinType with an inner-class flag and an outer type, both read by ClassUtils.
 */
package app.meta;

public interface ClassifierWithArgs extends KotlinType {
    boolean isInnerClass();

    KotlinType getOuterType();
}
