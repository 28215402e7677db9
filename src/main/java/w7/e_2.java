package w7;

/**
 * The description of one class.
 */
public interface e_2 {
}
