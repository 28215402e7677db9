package y8;

/**
 * Whether annotation arguments are rendered, and whether empty argument lists are too.
 */
public enum a_2 {
    NO_ARGUMENTS(false, false),
    UNLESS_EMPTY(true, false),
    ALWAYS_PARENTHESIZED(true, true);

    private final boolean includeArguments;
    private final boolean includeEmptyArguments;

    a_2(boolean includeArguments, boolean includeEmptyArguments) {
        this.includeArguments = includeArguments;
        this.includeEmptyArguments = includeEmptyArguments;
    }

    public boolean b() {
        return includeArguments;
    }

    public boolean e() {
        return includeEmptyArguments;
    }
}
