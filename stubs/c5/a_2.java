// Stand-in for an R8-renamed javax.inject-style Provider class that only a library branch of app.actions.RequestBuilder names
// (never run by the app); it declares just the members that branch uses.
package c5;

public interface a_2 {
    Object get();
}
