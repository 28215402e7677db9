/*
 * Defines how the walk asks for a node's children, one node at a time.
 */
package traversal;

/**
 * How a depth-first walk finds the children of a node.
 */
public interface ChildrenSpecs {
    /**
     * Gives the children of one node.
     */
    interface ChildrenProviderSpec<N> {
        /**
         * Returns the node's children in the order they are walked.
         */
        Iterable getChildren(N node);
    }
}
