package app.meta;

/**
 * A type in the Kotlin declaration model.
 */
public interface KotlinType {
}
