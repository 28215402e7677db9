/*
 * Declares three lookups over class names and ids: listing subtypes, testing a subtype against a
 * name, and resolving a class descriptor.
 */
package platform;

import java.util.Collection;

import ids.ClassId;
import ids.ClassName;
import app.names.Name;
import descriptor.model.ClassDescriptor;

public interface ClassifierLookup {
    Collection findSubtypes(ClassName className);

    boolean isSubtypeOf(ClassName className, Name typeSpec);

    ClassDescriptor resolveClass(ClassId classId);
}
