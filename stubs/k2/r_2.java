// Stand-in for an R8-renamed datatransport (WorkScheduler) class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package k2;

public class r_2 {
}
