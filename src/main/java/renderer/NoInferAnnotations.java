package renderer;

import java.util.Set;

import v8.c_2;
import x6.r0_2;

public final class NoInferAnnotations {
    public static final NoInferAnnotations INSTANCE = new NoInferAnnotations();
    /**
     * Two names, built once when the class loads; the getter always hands back this same set.
     */
    private static final Set annotationNames = r0_2.g(new c_2[]{new c_2("kotlin.internal.NoInfer"), new c_2("kotlin.internal.Exact")});

    public final Set getAnnotationNames() {
        return annotationNames;
    }

    private NoInferAnnotations() {
    }
}
