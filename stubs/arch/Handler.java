package arch;

/** Stand-in for androidx.arch.core.util.Function as CameraX's Futures.transform takes it (renamed). */
public interface Handler {
    Object applyForTask(Object input);
}
