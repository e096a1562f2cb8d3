package app.misc;

import java.util.concurrent.Executor;

/** Stand-in for CameraX's CameraXExecutors: a() = directExecutor, d() = the direct executor typed as z.c. */
public final class xe {
    private static final z.c DIRECT = new z.c();

    private xe() {}

    public static Executor a() { return DIRECT; }

    public static z.c d() { return DIRECT; }
}
