package k0;

/** Stand-in for an R8-renamed CameraX PreviewView surface implementation class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class u_2 {
    public v.k1_2 h;
    public Object g;
    public f l;
}
