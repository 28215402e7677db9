package app.item;

/**
 * Marks a collection whose items come from an item source.
 */
public interface ItemSource {
}
