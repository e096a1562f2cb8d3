package a0;

/**
 * Stand-in for an R8-merged CameraX class: kind 0 adapts a Function (d_2 as arch.Handler) to an
 * AsyncFunction, as Futures.transform does; kind 1 serves as ML Kit's cancellation token.
 */
public final class i_2 {
    public final Object function;
    /** Set when used as a cancellation token and cancelled. */
    public volatile boolean cancelled;

    public i_2(int kind, androidx.camera.lifecycle.d_2 function) {
        this.function = function;
    }

    public p0.k_2 apply(Object input) {
        p0.k_2 out = new p0.k_2();
        out.set(((arch.Handler) function).applyForTask(input));
        return out;
    }
}
