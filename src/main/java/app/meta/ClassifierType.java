/*
 * A KotlinType giving its arguments, package and class names, Classifier and nullability.
 */
package app.meta;

import java.util.List;

public interface ClassifierType extends KotlinType {
    List getArguments();

    String getPackageName();

    String getClassName();

    Classifier getClassifier();

    boolean isNullable();
}
