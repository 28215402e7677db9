package renderer;

import java.util.Set;

import v8.c_2;
import kotlin.collections.SetsKt;

public final class NoInferAnnotations {
    public static final NoInferAnnotations INSTANCE = new NoInferAnnotations();
    /**
     * Two names, built once when the class loads; the getter always hands back this same set.
     */
    private static final Set annotationNames = SetsKt.setOf(new c_2[]{new c_2("kotlin.internal.NoInfer"), new c_2("kotlin.internal.Exact")});

    public final Set getAnnotationNames() {
        return annotationNames;
    }

    private NoInferAnnotations() {
    }
}
