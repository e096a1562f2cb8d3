package sqlite;

/** Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Factory (renamed). */
public interface OpenHelperFactory {
    OpenHelper create(Configuration configuration);
}
