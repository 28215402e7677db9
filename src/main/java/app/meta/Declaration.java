package app.meta;

/**
 * Any declaration of the Kotlin declaration model.
 */
public interface Declaration {
}
