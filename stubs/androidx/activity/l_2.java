package androidx.activity;

/** Stand-in for androidx.activity OnBackPressedDispatcher lambda, named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class l_2 {
    public static void b(l_2 target) {}
}
