package app.db;

/**
 * Marker type of the DAO base class AbstractBaseDao; it declares no member.
 */
public interface BaseDao {
}
