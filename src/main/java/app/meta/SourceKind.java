/*
 * Two constants, SOURCE and BINARY, returned by ClassData.getSourceKind.
 */
package app.meta;

public enum SourceKind {
    SOURCE,
    BINARY
}
