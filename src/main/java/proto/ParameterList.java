package proto;

/**
 * A serialized enum entry.
 */
public interface ParameterList {
}
