// Stand-in for an R8-renamed CameraX (SurfaceOutput transformation) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package f0;

public class l_2 {
    public Object c() {
        return null;
    }
}
