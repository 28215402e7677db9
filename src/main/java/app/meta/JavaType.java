/*
 * A KotlinType that gives access to a TypeRef through getType.
 */
package app.meta;

import app.types.TypeRef;

public interface JavaType extends KotlinType {
    TypeRef getType();
}
