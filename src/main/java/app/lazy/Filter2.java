package app.lazy;

import app.functions.Condition;

/**
 * A Condition with an accepts test, returned by Channel.openFilter.
 */
public interface Filter2 extends Condition {
     boolean accepts(Object obj);
}
