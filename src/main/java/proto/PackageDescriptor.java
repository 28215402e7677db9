package proto;

/**
 * A serialized type.
 */
public interface PackageDescriptor {
}
