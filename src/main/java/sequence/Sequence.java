package sequence;

import java.util.Iterator;

/**
 * Anything that can hand out an iterator over its items.
 */
public interface Sequence extends kotlin.sequences.Sequence {
    Iterator iterator();
}
