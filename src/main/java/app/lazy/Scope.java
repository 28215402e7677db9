/*
 * A Condition subtype that adds no members of its own.
 */
package app.lazy;

import app.functions.Condition;

public interface Scope extends Condition {
}
