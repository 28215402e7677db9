package types;

/**
 * A type supplied on demand.
 */
public interface TypeHolder {
}
