/*
 * A Named type that adds a short Name and a ClassId visibility.
 */
package app.meta;

public interface DeclarationWithVisibility extends Named {
    app.names.Name getShortName();

    ids.ClassId getVisibility();
}
