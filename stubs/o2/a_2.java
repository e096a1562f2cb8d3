package o2;

/** Stand-in for an R8-renamed WorkManager constraint tags class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public final class a_2 {
    public static String a = "WM-ConstraintTrkngWrkr";
}
