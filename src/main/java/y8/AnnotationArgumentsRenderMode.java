/*
 * Each mode holds two flags that decide whether annotation arguments are rendered and whether an
 * empty argument list still gets its parentheses.
 */
package y8;

/**
 * Whether annotation arguments are rendered, and whether empty argument lists are too.
 */
public enum AnnotationArgumentsRenderMode {
    /**
     * Arguments are left out, so the empty-list flag has no effect.
     */
    NO_ARGUMENTS(false, false),
    /**
     * Arguments are rendered, but an empty list is left out.
     */
    UNLESS_EMPTY(true, false),
    ALWAYS_PARENTHESIZED(true, true);

    private final boolean includeArguments;
    private final boolean includeEmptyArguments;

    AnnotationArgumentsRenderMode(boolean includeArguments, boolean includeEmptyArguments) {
        this.includeArguments = includeArguments;
        this.includeEmptyArguments = includeEmptyArguments;
    }

    public boolean includeArguments() {
        return includeArguments;
    }

    public boolean includeEmptyArguments() {
        return includeEmptyArguments;
    }
}
