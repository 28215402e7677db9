package y8;

/**
 * How parameter names are rendered.
 */
public interface ParameterNameRenderer {
}
