/*
 * Declares the loading steps that turn protocol descriptors into lists of loaded members. The
 * inputs are package and module protos with a NameResolver, members, parameter lists and types.
 * Most calls are scoped by a DeclarationNode container, and several are narrowed by a
 * CallableKind. They return raw Lists, so callers cast the elements themselves.
 */
package descriptor.model;

import java.util.List;

import proto.MemberDescriptor;
import proto.ModuleDescriptor;
import proto.ParameterList;
import proto.PackageDescriptor;
import proto.TypeDescriptor;
import names.NameResolver;
import container.ProtoContainer;

public interface DescriptorLoader {
    List loadPackageMembers( PackageDescriptor packageProto, NameResolver nameResolver);

    List loadCallablesForType(DeclarationNode container, ProtoContainer proto, CallableKind kind, int memberId, TypeDescriptor type);

    List loadCallablesByKind(DeclarationNode container, ProtoContainer proto, CallableKind kind);

    List loadParameters(DeclarationNode container, ParameterList proto);

    List loadFunctions(DeclarationNode container, MemberDescriptor proto);

    List loadModuleMembers(ModuleDescriptor proto, NameResolver nameResolver);

    List loadByDeclarationKind(DeclarationNode.ClassNode container);

    List loadProperties(DeclarationNode container, ProtoContainer proto, CallableKind kind);

    List loadAccessors(DeclarationNode container, MemberDescriptor proto);

}
