// Stand-in for an R8-renamed CameraX (transform function) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package f0;

public class k_2 {
    public k_2(m_2 consumer, l_2 transformation, int rotation, v.f primarySpec, v.f secondarySpec) {
    }
}
