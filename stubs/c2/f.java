package c2;

/** Stand-in for an R8-renamed WorkManager Processor/listener registry class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class f {
    public final Object k = new Object();
    public final java.util.ArrayList j = new java.util.ArrayList();
}
