/*
 * Looks up a ClassDescriptor for a ClassId; the interface leaves open how an unknown id is
 * reported.
 */
package descriptor.model;

import ids.ClassId;

public interface ClassFinder {
    ClassDescriptor findClass(ClassId classId);
}
