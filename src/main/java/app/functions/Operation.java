package app.functions;

/**
 * A function of no argument.
 */
public interface Operation {
}
