package z;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for the main-thread executor (CameraX HandlerScheduledExecutorService / Play services TaskExecutors.MAIN_THREAD). */
public final class d_2 implements Executor {
    @Override public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
