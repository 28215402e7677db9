/*
 * Lets traversal code obtain the children of a SourceNode by passing each request straight to
 * ChildrenResolver.childrenOf. INSTANCE is shared, though the public constructor still allows
 * more.
 */
package tree.children;

import nodes.SourceNode;
import traversal.ChildrenSpecs;

class ChildrenFactory implements ChildrenSpecs.ChildrenProviderSpec<SourceNode> {
    public static final ChildrenFactory INSTANCE = new ChildrenFactory();

    public ChildrenFactory() {
    }

    @Override
    public Iterable getChildren(SourceNode node) {
        return ChildrenResolver.childrenOf(node);
    }
}
