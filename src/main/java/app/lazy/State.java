package app.lazy;

/**
 * The state of a Channel.
 */
public interface State {
}
