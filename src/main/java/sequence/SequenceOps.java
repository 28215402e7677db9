package sequence;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Static entry points that forward each call unchanged to Kotlin's SequencesKt, with the same
 * arguments; only emptySequence hands back the project's own EmptySequence.
 */
public abstract class SequenceOps {
    /**
     * toList and toMutableList forward to different functions, so keep the two apart.
     */
    public static List toList(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }

    public static Sequence emptySequence() {
        return EmptySequence.INSTANCE;
    }

    public static Sequence asSequence(Iterator it) {
        return SequencesKt.asSequence(it);
    }

    /**
     * The three factories take different inputs: a builder block, a next-value function, or a seed
     * plus next-value function.
     */
    public static Sequence buildSequence(Function2 block) {
        return SequencesKt.sequence(block);
    }

    public static Sequence generateSequence(Function0 nextFunction) {
        return SequencesKt.generateSequence(nextFunction);
    }

    public static Sequence iterateSequence(Object seed, Function1 nextFunction) {
        return SequencesKt.generateSequence(seed, nextFunction);
    }

    public static Iterable asIterable(Sequence sequence) {
        return SequencesKt.asIterable(sequence);
    }

    public static int count(Sequence sequence) {
        return SequencesKt.count(sequence);
    }

    /**
     * Whatever i is given, drop passes it on to SequencesKt.drop without any check here.
     */
    public static Sequence drop(Sequence sequence, int i) {
        return SequencesKt.drop(sequence, i);
    }

    public static Sequence filter(Sequence sequence, Function1 predicate) {
        return SequencesKt.filter(sequence, predicate);
    }

    public static Sequence filterNot(Sequence sequence, Function1 predicate) {
        return SequencesKt.filterNot(sequence, predicate);
    }

    public static Sequence filterNotNull(Sequence sequence) {
        return SequencesKt.filterNotNull(sequence);
    }

    public static Object first(Sequence sequence) {
        return SequencesKt.first(sequence);
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        return SequencesKt.map(sequence, transform);
    }

    public static Object last(Sequence sequence) {
        return SequencesKt.last(sequence);
    }

    public static Sequence mapNotNull(Sequence sequence, Function1 transform) {
        return SequencesKt.mapNotNull(sequence, transform);
    }

    public static Sequence onEach(Sequence sequence, Function1 action) {
        return SequencesKt.onEach(sequence, action);
    }

    public static Sequence plus(Sequence sequence, Iterable iterable) {
        return SequencesKt.plus(sequence, iterable);
    }

    public static Sequence plusElement(Sequence sequence, Object element) {
        return SequencesKt.plus(sequence, element);
    }

    public static Sequence takeWhile(Sequence sequence, Function1 predicate) {
        return SequencesKt.takeWhile(sequence, predicate);
    }

    public static List toMutableList(Sequence sequence) {
        return SequencesKt.toMutableList(sequence);
    }
}
