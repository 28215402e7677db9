package types;

/**
 * The type of a loaded constant.
 */
public interface BindingContext {
}
