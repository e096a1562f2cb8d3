// Stand-in for an R8-renamed CameraX (Futures callback listener) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package a0;

public class l_2 implements Runnable {
    public l_2(Object future, int kind, Object callback) {
    }

    public void run() {
    }
}
