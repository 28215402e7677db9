/*
 * isClassWithBody is true only for a ClassifierWithArgs whose outer type is non-null and which is
 * not inner; every other input gives false.
 */
package app.meta;

public abstract class ClassUtils {
    public static final boolean isClassWithBody(KotlinType type) {
        ClassifierWithArgs clsType = type instanceof ClassifierWithArgs ? (ClassifierWithArgs) type : null;
        if (clsType != null && clsType.getOuterType() != null) {
            return !clsType.isInnerClass();
        }
        return false;
    }
}
