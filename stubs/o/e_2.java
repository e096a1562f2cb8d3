package o;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Stand-in for an R8-renamed CameraX session-update resolver class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class e_2 implements CallbackToFutureAdapter.Resolver {
    public e_2(Camera2CameraControlImpl control, long sessionId) {}

    @Override public Object attachCompleter(CallbackToFutureAdapter.Completer completer) { return null; }
}
