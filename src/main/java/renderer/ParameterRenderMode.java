/*
 * Three-constant enum, PRETTY, DEBUG and NONE, with no other members.
 */
package renderer;

public enum ParameterRenderMode {
    PRETTY,
    DEBUG,
    NONE
}
