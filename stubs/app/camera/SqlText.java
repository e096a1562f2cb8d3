package app.camera;

/** Stand-in for CameraX camera state names (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public final class SqlText {
    public static String stateName(int state) { return String.valueOf(state); }

    public static int stateIndex(int state) { return state; }
}
