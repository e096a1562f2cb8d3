package x;

/** Stand-in for an R8-renamed CameraX state event class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class t1_2 {
}
