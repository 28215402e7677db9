/*
 * A Named type that also returns a list of values.
 */
package app.meta;

import java.util.List;

public interface NamedWithValues extends Named {
    List getValues();
}
