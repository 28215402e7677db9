/*
 * Anything that returns a Name; DeclarationWithVisibility, NamedWithValues and Receiver extend it.
 */
package app.meta;

public interface Named {
    app.names.Name getName();
}
