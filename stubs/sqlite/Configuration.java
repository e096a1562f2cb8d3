package sqlite;

/** Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Configuration (renamed). */
public class Configuration {
    public String name;
    public setup.SetupDialogListener callback;
}
