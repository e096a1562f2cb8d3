package sqlite;

/** Stand-in for androidx.sqlite's SupportSQLiteOpenHelper (renamed; type only). */
public interface OpenHelper {
}
