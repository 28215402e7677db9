package proto;

/**
 * A serialized value parameter.
 */
public interface TypeDescriptor {
}
