/*
 * An Operation subtype that adds no members of its own.
 */
package app.lazy;

import app.functions.Operation;

public interface Sink extends Operation {
}
