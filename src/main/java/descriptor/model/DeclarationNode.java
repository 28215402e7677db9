package descriptor.model;

/**
 * The declaration that loaded members belong to: a package or a class.
 */
public interface DeclarationNode {
    /**
     * A class declaration.
     */
    interface ClassNode extends DeclarationNode {
    }
}
