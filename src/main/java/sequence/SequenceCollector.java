package sequence;

import java.util.Iterator;

import a7.d_2;
import w6.x_2;

public abstract class SequenceCollector {
    public abstract Object collectIterator(Iterator iterator, d_2 continuation);

    public abstract Object emit(Object obj, d_2 continuation);

    /**
     * Collects the sequence through collectIterator, walking its iterator once.
     */
    public final Object collect(Sequence sequence, d_2 continuation) {
        Object collectIterator = collectIterator(sequence.iterator(), continuation);
        // Identity check: only that exact object is forwarded, and any other result becomes x_2.a.
        if (collectIterator == b7.b_2.c()) {
            return collectIterator;
        }
        return x_2.a;
    }
}
