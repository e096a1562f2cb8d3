// Stand-in for an R8-renamed CameraX (Preconditions) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package a;

public final class a_2 {
    public static void e(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
