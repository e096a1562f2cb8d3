// Stand-in for an R8-renamed datatransport Provider class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package u2;

public interface b_2 {
    Object get();
}
