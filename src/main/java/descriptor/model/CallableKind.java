/*
 * Lists the kinds of callable member a lookup can ask for: a function, a property, or one of its
 * getter and setter accessors.
 */
package descriptor.model;

public enum CallableKind {
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
}
