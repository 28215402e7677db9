/*
 * Singleton sequence with no elements. Iteration uses Kotlin's EmptyIterator, and drop returns
 * this same instance for any count, without checking it.
 */
package sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

final class EmptySequence implements Sequence, SkippableSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    private EmptySequence() {
    }

    @Override
    public EmptySequence drop(int i) {
        return INSTANCE;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
