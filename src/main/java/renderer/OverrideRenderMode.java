/*
 * Plain three-constant enum with no fields or methods of its own.
 */
package renderer;

public enum OverrideRenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
