// Stand-in for an R8-renamed CameraX (SurfaceProcessor spec) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package v;

public class f {
    public f(Object format, Object size, Object surface, Object cropRect, Object sensorToBufferTransform) {
    }
}
