/*
 * Adds a boolean accepts test on top of Condition, whose invoke implementers must still supply.
 */
package app.lazy;

import app.functions.Condition;

/**
 * A Condition with an accepts test, returned by Channel.openFilter.
 */
public interface Filter extends Condition {
     boolean accepts(Object obj);
}
