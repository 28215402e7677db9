/*
 * A Classifier, Modifiable Member with data, sealed, value, expect, fun and actual flags, a
 * SourceKind, a ClassName, a companion, and collections of constructors, fields, supertypes, enum
 * entries and nested members.
 */
package app.meta;

import java.util.Collection;

public interface ClassData extends Classifier, Modifiable, Member {

    boolean isData();

    boolean isSealed();

    boolean isValue();

    SourceKind getSourceKind();

    Collection getSealedSubclasses();

    Collection getConstructors();

    Collection getNestedObjects();

    ids.ClassName getClassId();

    Collection getFields();

    Collection getEnumEntries();

    Collection getSuperTypes();

    ClassData getCompanionObject();

    Collection getTypeParameters();

    boolean isExpect();

    boolean isFun();

    boolean isActual();
}
