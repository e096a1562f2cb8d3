package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's CameraXExecutors: directExecutor() runs each command at once on the
 * calling thread; d() (named by a library branch of app.actions.RequestBuilder) is the same
 * executor typed as z.c.
 */
public final class CameraXExecutors {
    private static final z.c DIRECT = new z.c();

    private CameraXExecutors() {}

    public static Executor directExecutor() { return DIRECT; }

    public static z.c d() { return DIRECT; }
}
