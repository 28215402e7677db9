/*
 * Exposes a node's children as a raw Iterable for a depth-first walk.
 */
package nodes;

/**
 * A node of a tree walked depth first.
 */
public interface SourceNode {
    Iterable getChildren();
}
