// Stand-in for an R8-renamed CameraX (SurfaceOutput node) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package f0;

public class m_2 {
    public Info g = new Info();
    public boolean c;
    public boolean j;
    public l_2 l;

    public void a() {
    }

    public static class Info {
        public Object a;
    }
}
