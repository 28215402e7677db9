/*
 * Three-valued setting that RenderingOptions.setAnnotationFilter accepts.
 */
package renderer;

public enum AnnotationFilter {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
