// Stand-in for an R8-renamed datatransport (BackendRegistry) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package t2;

public class d_2 {
}
