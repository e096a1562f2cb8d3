// Stand-in for an R8-renamed CameraX (executor) class that only a library branch of app.actions.ProductImageHolder names
// (never run by the app); it declares just the members that branch uses.
package z;

public class g_2 {
}
