/*
 * Settings interface for a renderer: setters for boolean flags, the annotation filter, excluded
 * annotation and type sets and y8 renderer objects, plus getters for debug, verbose, excluded
 * types and the annotation arguments mode. The nested helper class reads two flags off that mode.
 */
package renderer;

import java.util.Set;

public interface RenderingOptions {
    void setAnnotationFilter(AnnotationFilter annotationFilter);

    void setClassifierRenderer(y8.ClassifierRenderer classifierRenderer);

    void setExcludedAnnotations(Set set);

    void setExcludedTypes(Set set);

    void setParameterNameRenderer(y8.ParameterNameRenderer parameterNameRenderer);

    void setRenderCompanion(boolean enabled);

    void setRenderDefaults(boolean enabled);

    void setRenderDeprecated(boolean enabled);

    void setRenderModifiers(boolean enabled);

    void setRenderReceiverOnly(boolean enabled);

    void setRenderTypeParameters(boolean enabled);

    void setRenderUnitReturnType(boolean enabled);

    boolean isDebugMode();

    y8.AnnotationArgumentsRenderMode getAnnotationArgumentsMode();

    boolean isVerbose();

    /**
     * Only excluded types have a getter; excluded annotations can be set here but not read back.
     */
    Set getExcludedTypes();

    /**
     * Helpers that read two flags through the annotation arguments mode, so callers need not fetch
     * it themselves.
     */
    abstract class RenderingOptionsUtil {
        public static boolean isAnnotationArgumentsRendered(RenderingOptions renderingOptions) {
            // The result comes straight from the mode's includeArguments(), unchanged.
            return renderingOptions.getAnnotationArgumentsMode().includeArguments();
        }

        /**
         * Same pattern as the helper above, but it returns the mode's includeEmptyArguments().
         */
        public static boolean isEmptyAnnotationArgumentsRendered(RenderingOptions renderingOptions) {
            return renderingOptions.getAnnotationArgumentsMode().includeEmptyArguments();
        }
    }
}
