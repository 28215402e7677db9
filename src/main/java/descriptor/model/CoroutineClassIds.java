/*
 * Holds one fixed ClassName naming Kotlin's Continuation type. The static block builds it once
 * when the class loads, and the getter returns that same instance on every call.
 */
package descriptor.model;

import ids.ClassName;

public abstract class CoroutineClassIds {
    private static final ClassName CONTINUATION_CLASS_ID;

    static {
        CONTINUATION_CLASS_ID = new ClassName("kotlin.coroutines.experimental.Continuation");
    }

    public static final ClassName getContinuationClassId() {
        return CONTINUATION_CLASS_ID;
    }
}
