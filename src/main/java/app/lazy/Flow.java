/*
 * An Operation that can also report, through isReady, whether it is ready.
 */
package app.lazy;

import app.functions.Operation;

public interface Flow extends Operation {
     boolean isReady();
}
