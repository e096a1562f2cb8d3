// Stand-in for an R8-renamed CameraX (dual output key) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package g0;

public class a_2 {
    public Spec a = new Spec();
    public Spec b = new Spec();

    public static class Spec {
        public Object d;
        public Object f;
        public Object g;
        public int c;
    }
}
