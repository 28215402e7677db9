/*
 * Gets each node's children straight from SourceNode.getChildren, with no filtering or copying.
 */
package tree.children;

import nodes.SourceNode;

/**
 * Gives ChildrenFactory the children of each node of the walk.
 */
final class ChildrenResolver {
    private ChildrenResolver() {
    }

    static Iterable childrenOf(SourceNode node) {
        return node.getChildren();
    }
}
