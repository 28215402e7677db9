package names;

/**
 * Resolves the string and class-name indexes of serialized metadata.
 */
public interface NameResolver {
}
