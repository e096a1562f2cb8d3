// Stand-in for an R8-renamed CameraX (StreamSpec) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package x;

public class g_2 {
    public g_2(android.util.Size resolution, v.t dynamicRange, android.util.Range expectedFrameRateRange, j0_2 implementationOptions, Boolean zslDisabled) {
    }
}
