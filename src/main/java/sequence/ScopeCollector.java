/*
 * Lets code that emits to a SequenceCollector produce the elements of a Kotlin sequence, passing
 * each call to the builder's scope. Both methods return whatever the scope's suspend call returns,
 * which can be the marker for a suspended coroutine, and the caller must pass that value on.
 */
package sequence;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.sequences.SequenceScope;

/**
 * The SequenceCollector of a sequence builder block (SequenceOps.buildSequence): emit and
 * collectIterator yield through the builder's SequenceScope.
 */
public final class ScopeCollector extends SequenceCollector {
    private final SequenceScope scope;

    public ScopeCollector(SequenceScope scope) {
        this.scope = scope;
    }

    @Override
    public Object collectIterator(Iterator iterator, Continuation continuation) {
        // Yields every remaining element of the iterator in order before the builder carries on.
        return scope.yieldAll(iterator, continuation);
    }

    @Override
    public Object emit(Object item, Continuation continuation) {
        return scope.yield(item, continuation);
    }
}
