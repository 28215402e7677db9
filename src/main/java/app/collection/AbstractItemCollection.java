/*
 * Abstract type joining the raw Collection interface with ItemSource, adding no members of its
 * own.
 */
package app.collection;

import app.item.ItemSource;

import java.util.Collection;

public abstract class AbstractItemCollection implements Collection, ItemSource {
}
