/*
 * Singleton exposing one fixed set of two class names, kotlin.internal.NoInfer and
 * kotlin.internal.Exact, built once at class load. The private constructor leaves INSTANCE as the
 * only object.
 */
package renderer;

import java.util.Set;

import ids.ClassName;
import kotlin.collections.SetsKt;

public final class NoInferAnnotations {
    public static final NoInferAnnotations INSTANCE = new NoInferAnnotations();
    private static final Set annotationNames = SetsKt.setOf(new ClassName[]{new ClassName("kotlin.internal.NoInfer"), new ClassName("kotlin.internal.Exact")});

    public final Set getAnnotationNames() {
        return annotationNames;
    }

    private NoInferAnnotations() {
    }
}
