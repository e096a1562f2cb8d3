// Stand-in for an R8-renamed CameraX (OutputConfig) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package x;

public class e_2 {
    public e_2(m0_2 surface, java.util.List sharedSurfaces, Integer mirrorMode, Integer surfaceGroupId, v.t dynamicRange) {
    }
}
