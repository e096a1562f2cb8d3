// Stand-in for an R8-renamed datatransport (SynchronizationGuard) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package z2;

public class c {
}
