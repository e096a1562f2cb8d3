package listenable;

/** Stand-in for Guava's ListenableFuture as the camera files name it (renamed). */
public interface ListenableFuture extends app.future.ListenableFuture {
}
