package camera2;

import java.util.concurrent.Executor;

/** Stand-in for CameraX's Camera2CameraControlImpl session updater (renamed; library code only). */
public class SessionUpdater {
    public Executor executor;
}
