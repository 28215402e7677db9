/*
 * Declares one method taking an object and an Operation and returning an object.
 */
package app.lazy;

import app.functions.Operation;

public interface Transformer {
    Object transform(Object obj, Operation function);
}
