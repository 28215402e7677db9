package renderer;

import java.util.Set;

/**
 * Setters and flags that configure rendering; element types of both sets are left untyped here.
 */
public interface RenderingOptions {
    void setAnnotationFilter(AnnotationFilter annotationFilter);

    void setClassifierRenderer(y8.m_2 classifierRenderer);

    void setExcludedAnnotations(Set set);

    void setExcludedTypes(Set set);

    void setParameterNameRenderer(y8.b_2 parameterNameRenderer);

    void setRenderCompanion(boolean enabled);

    void setRenderDefaults(boolean enabled);

    void setRenderDeprecated(boolean enabled);

    void setRenderModifiers(boolean enabled);

    void setRenderReceiverOnly(boolean enabled);

    void setRenderTypeParameters(boolean enabled);

    void setRenderUnitReturnType(boolean enabled);

    boolean isDebugMode();

    y8.a_2 getModifierRenderer();

    boolean isVerbose();

    Set getExcludedTypes();

    /**
     * Helpers that read two flags through the modifier renderer, so callers need not fetch it
     * themselves.
     */
    abstract class RenderingOptionsUtil {
        public static boolean isAnnotationArgumentsRendered(RenderingOptions renderingOptions) {
            // The result comes straight from the modifier renderer's b(), unchanged.
            return renderingOptions.getModifierRenderer().b();
        }

        public static boolean isModifierRendered(RenderingOptions renderingOptions) {
            return renderingOptions.getModifierRenderer().e();
        }
    }
}
