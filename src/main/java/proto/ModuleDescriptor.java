package proto;

/**
 * A serialized type parameter.
 */
public interface ModuleDescriptor {
}
