/*
 * Extends DescriptorLoader with visit calls for function and property protos, each given a
 * BindingContext and returning an untyped result.
 */
package descriptor.model;

import types.BindingContext;
import proto.MemberDescriptor;

public interface MetadataVisitor extends DescriptorLoader{
    Object visitFunction(DeclarationNode declarationNode, MemberDescriptor proto, BindingContext context);
    Object visitProperty(DeclarationNode declarationNode, MemberDescriptor proto, BindingContext context);
}
