/*
 * Sequence subtype that adds drop(int); EmptySequence implements it by returning itself.
 */
package sequence;

import kotlin.sequences.Sequence;

public interface SkippableSequence extends Sequence {
    Sequence drop(int i);
}
