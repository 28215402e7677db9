/*
 * Opens an InputStream for the resource of a given ClassName.
 */
package descriptor.model;

import java.io.InputStream;

import ids.ClassName;

public interface ResourceOpener {
    InputStream openResource(ClassName classId);
}
