package v;

/** Stand-in for an R8-renamed CameraX registration class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class u0_2 {
}
