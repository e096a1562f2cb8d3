// Stand-in for an R8-renamed CameraX (DeferrableSurface) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package x;

public class m0_2 {
}
