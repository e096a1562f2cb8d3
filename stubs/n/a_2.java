// Stand-in for an R8-renamed androidx.collection (ArraySet) class that only a library branch of app.actions.ProductImageHolder names
// (never run by the app); it declares just the members that branch uses.
package n;

public class a_2 {
    public a_2(int capacity) {
    }
}
