/*
 * Base for collectors over a Sequence. Subclasses supply collectIterator and emit, and collect
 * hands the sequence's iterator and the same continuation to collectIterator. collect itself never
 * calls emit.
 */
package sequence;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.Sequence;

public abstract class SequenceCollector {
    public abstract Object collectIterator(Iterator iterator, Continuation continuation);

    public abstract Object emit(Object item, Continuation continuation);

    public final Object collect(Sequence sequence, Continuation continuation) {
        Object result = collectIterator(sequence.iterator(), continuation);
        // Identity check: only that exact object is forwarded, and any other result becomes
        // Unit.INSTANCE.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
