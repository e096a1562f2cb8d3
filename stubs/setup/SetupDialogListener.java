package setup;

/** Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Callback (renamed; type only). */
public class SetupDialogListener {
}
