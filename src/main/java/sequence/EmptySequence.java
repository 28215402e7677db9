package sequence;

import java.util.Iterator;

import x6.a0_2;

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
        return a0_2.b;
    }
}
