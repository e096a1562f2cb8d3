// Stand-in for an R8-renamed datatransport (DefaultScheduler) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package w2;

public class a_2 {
    public a_2(java.util.concurrent.Executor executor, t2.d_2 registry, k2.r_2 scheduler, y2.c store, z2.c guard) {
    }
}
