package platform;

import java.util.Collection;

import v8.b_2;
import v8.c_2;
import v8.f_2;
import w7.e_2;

/**
 * Answers subtype queries by name and resolves a class from its id.
 */
public interface ClassifierLookup {
    Collection findSubtypes(c_2 className);

    boolean isSubtypeOf(c_2 className, f_2 typeSpec);

    e_2 resolveClass(b_2 classId);
}
