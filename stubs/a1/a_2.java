package a1;

/** Stand-in for an R8-renamed androidx.core Consumer class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public interface a_2 {
    void accept(Object value);
}
