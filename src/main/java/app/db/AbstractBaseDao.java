package app.db;

import java.util.Collections;
import java.util.List;

/**
 * Implements none of BaseDao's methods itself; concrete subclasses supply them.
 */
public abstract class AbstractBaseDao implements BaseDao {
    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
