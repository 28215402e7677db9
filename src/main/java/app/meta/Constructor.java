/*
 * An Annotated Declaration with parameters and a ClassName, returning a collection for a given
 * Condition.
 */
package app.meta;

import java.util.Collection;

import app.functions.Condition;

public interface Constructor extends Annotated, Declaration {
    Collection filter(Condition predicate);

    Collection getParameters();

    ids.ClassName getClassId();
}
