package v8;

/**
 * A simple name.
 */
public interface f_2 {
}
