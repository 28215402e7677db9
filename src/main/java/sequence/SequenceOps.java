package sequence;

import java.util.Iterator;
import java.util.List;

import sequence.l_2;
import sequence.n_2;
import sequence.p_2;

/**
 * Static entry points that forward each call unchanged to p_2, n_2 or l_2, with the same
 * arguments.
 */
public abstract class SequenceOps extends p_2 {
    /**
     * toList and toMutableList forward to different helpers, A and z, so keep the two apart.
     */
    public static List toList(Sequence sequence) {
        return p_2.A(sequence);
    }

    public static Sequence emptySequence() {
        return n_2.e();
    }

    public static Sequence asSequence(Iterator it) {
        return n_2.c(it);
    }

    /**
     * The three factories use different helpers: a next function, an iterator factory, or a seed
     * plus transform.
     */
    public static Sequence generateSequence(h7.p_2 nextFunction) {
        return l_2.b(nextFunction);
    }

    public static Sequence generateFrom(h7.a_2 iteratorFactory) {
        return n_2.h(iteratorFactory);
    }

    public static Sequence iterateSequence(Object obj, h7.l_2 transform) {
        return n_2.i(obj, transform);
    }

    public static Iterable asIterable(Sequence sequence) {
        return p_2.k(sequence);
    }

    public static int count(Sequence sequence) {
        return p_2.l(sequence);
    }

    /**
     * Whatever i is given, drop passes it on to p_2.m without any check here.
     */
    public static Sequence drop(Sequence sequence, int i) {
        return p_2.m(sequence, i);
    }

    public static Sequence filter(Sequence sequence, h7.l_2 transform) {
        return p_2.n(sequence, transform);
    }

    public static Sequence filterNot(Sequence sequence, h7.l_2 transform) {
        return p_2.o(sequence, transform);
    }

    public static Sequence filterNotNull(Sequence sequence) {
        return p_2.p(sequence);
    }

    public static Object first(Sequence sequence) {
        return p_2.q(sequence);
    }

    public static Sequence map(Sequence sequence, h7.l_2 transform) {
        return p_2.r(sequence, transform);
    }

    public static Object last(Sequence sequence) {
        return p_2.s(sequence);
    }

    public static Sequence mapNotNull(Sequence sequence, h7.l_2 transform) {
        return p_2.t(sequence, transform);
    }

    public static Sequence onEach(Sequence sequence, h7.l_2 transform) {
        return p_2.u(sequence, transform);
    }

    public static Sequence plus(Sequence sequence, Iterable iterable) {
        return p_2.v(sequence, iterable);
    }

    public static Sequence plusElement(Sequence sequence, Object obj) {
        return p_2.w(sequence, obj);
    }

    public static Sequence takeWhile(Sequence sequence, h7.l_2 transform) {
        return p_2.x(sequence, transform);
    }

    public static List toMutableList(Sequence sequence) {
        return p_2.z(sequence);
    }
}
