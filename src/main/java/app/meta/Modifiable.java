/*
 * A Declaration with abstract, final and open flags plus a VisibilityLevel.
 */
package app.meta;

import app.visibility.VisibilityLevel;

public interface Modifiable extends Declaration {
    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    VisibilityLevel getVisibility();
}
