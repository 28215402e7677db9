/*
 * A Declaration that returns a Name from the app.names package.
 */
package app.meta;

public interface Nameable extends Declaration {
    app.names.Name getName();
}
