/*
 * A Declaration with inner and companion flags, nested classes, a ClassId and a ClassData kind.
 */
package app.meta;

import java.util.Collection;

public interface ClassContainer extends Declaration {

    boolean isInner();

    Collection getNestedClasses();

    ids.ClassId getVisibilityInfo();

    boolean isCompanion();

    ClassData getKind();
}
