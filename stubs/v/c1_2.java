package v;

/** Stand-in for an R8-renamed CameraX ImageReaderProxy session class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class c1_2 {
    public void j() {}
}
