/*
 * A Declaration that reports deprecation, lists annotations, and finds one by ClassName.
 */
package app.meta;

import java.util.Collection;

public interface Annotated extends Declaration {

    boolean isDeprecated();

    Collection getAnnotations();

    ClassContainer findAnnotation(ids.ClassName classId);
}
