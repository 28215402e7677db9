package descriptor.model;

/**
 * The description of one class.
 */
public interface ClassDescriptor {
}
