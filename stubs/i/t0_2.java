package i;

/** Stand-in for an R8-renamed AppCompat typeface holder class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class t0_2 {
    public void b(android.graphics.Typeface typeface) {}
}
