/*
 * Exercises the Java wrappers around Kotlin sequences with raw types, so every lambda casts its
 * argument. The first test chains iterate, filter, map, drop and takeWhile. The second checks the
 * shared empty sequence. The third builds sequences whose builder lambdas yield through
 * ScopeCollector.
 */
package sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.sequences.SequenceScope;

import org.junit.Test;

public class SequenceOpsTest {

    @Test
    public void operationsFilterMapDropAndCollect() {
        // The generator returns null to end the sequence, giving 1 to 6.
        kotlin.sequences.Sequence nums = SequenceOps.iterateSequence(1, x -> (Integer) x < 6 ? (Integer) x + 1 : null);
        // Even numbers times ten give 20, 40, 60; dropping one leaves 40 and 60.
        kotlin.sequences.Sequence tens = SequenceOps.map(SequenceOps.filter(nums, x -> (Integer) x % 2 == 0), x -> (Integer) x * 10);
        assertEquals(Arrays.asList(40, 60), SequenceOps.toList(SequenceOps.drop(tens, 1)));
        // The sequence can be read again: first, last and count each start afresh from 1.
        assertEquals(20, SequenceOps.first(tens));
        assertEquals(60, SequenceOps.last(tens));
        assertEquals(6, SequenceOps.count(nums));
        // takeWhile stops at 3, the first value that fails the test.
        assertEquals(Arrays.asList(1, 2), SequenceOps.toList(SequenceOps.takeWhile(nums, x -> (Integer) x < 3)));
    }

    @Test
    public void emptySequenceIsTheSharedEmptyOne() {
        assertSame(EmptySequence.INSTANCE, SequenceOps.emptySequence());
        // drop on the empty sequence gives back the same instance.
        assertSame(EmptySequence.INSTANCE, EmptySequence.INSTANCE.drop(3));
        assertFalse(EmptySequence.INSTANCE.iterator().hasNext());
        assertEquals(0, SequenceOps.count(SequenceOps.emptySequence()));
    }

    @Test
    public void collectorYieldsOneItemOrAllItemsOfASequence() {
        // Each builder lambda gets the scope and continuation untyped; ScopeCollector wraps the
        // scope, and emit yields one item.
        kotlin.sequences.Sequence one = SequenceOps.buildSequence(
                (scope, cont) -> new ScopeCollector((SequenceScope) scope).emit("a", (Continuation) cont));
        assertEquals(Collections.singletonList("a"), SequenceOps.toList(one));

        kotlin.sequences.Sequence bc = () -> Arrays.asList("b", "c").iterator();
        kotlin.sequences.Sequence all = SequenceOps.buildSequence(
                (scope, cont) -> new ScopeCollector((SequenceScope) scope).collect(bc, (Continuation) cont));
        assertEquals(Arrays.asList("b", "c"), SequenceOps.toList(all));

        // Nothing to yield: collect does not suspend and hands back Unit.
        kotlin.sequences.Sequence none = SequenceOps.buildSequence((scope, cont) -> {
            Object result = new ScopeCollector((SequenceScope) scope).collect(EmptySequence.INSTANCE, (Continuation) cont);
            assertSame(Unit.INSTANCE, result);
            return result;
        });
        assertEquals(0, SequenceOps.count(none));
    }
}
