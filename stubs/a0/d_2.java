package a0;

/** Stand-in for CameraX's ChainingListenableFuture (a(listener, executor) = addListener). */
public class d_2 extends p0.k_2 {
}
