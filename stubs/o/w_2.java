package o;

/** Stand-in for an R8-renamed CameraX Camera2CameraImpl class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class w_2 {
    public u0_2 g0;
    public Attachments K;

    public static String w(u0_2 config) { return null; }

    public void t(String message, Throwable error) {}

    public void K() {}

    public static class Attachments {
        public Object L = new java.util.LinkedHashMap();

        public Object q(String key) { return null; }
    }
}
