/*
 * Declares an object with a State, a Transformer and a fetch over an Operation, plus methods that
 * open Flow, Scope, Filter and Sink objects.
 */
package app.lazy;

import app.functions.Condition;
import app.functions.Operation;

public interface Channel {

    State getState();

    Transformer getFactory();

    Object fetch(Operation function);

    Flow openJoined(Operation function, Condition predicate, Condition predicate2);

    Scope openScope(Condition predicate);

    Filter openFilter(Condition predicate);

    Sink openSink(Operation function);

    Flow openWith(Operation function, Object obj);

    Flow openFlow(Operation function);
}
