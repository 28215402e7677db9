/*
 * An Annotated parameter with a Name, a KotlinType and a default-value flag.
 */
package app.meta;

public interface ValueParameter extends Annotated {

    boolean hasDefaultValue();

    app.names.Name getName();

    KotlinType getType();
}
