// Stand-in for an R8-renamed CameraX (Threads.checkMainThread) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package app.misc;

public final class oe {
    public static void a() {
    }
}
