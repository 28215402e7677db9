package proto;

/**
 * A serialized property.
 */
public interface MemberDescriptor {
}
