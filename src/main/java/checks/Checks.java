package checks;

import dagger.internal.Preconditions;

/**
 * The graph's null checks, handed on to Dagger's runtime.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNullFromComponent(T reference) {
        return Preconditions.checkNotNullFromComponent(reference);
    }

    public static <T> void checkBuilderRequirement(T requirement, Class<T> type) {
        Preconditions.checkBuilderRequirement(requirement, type);
    }
}
