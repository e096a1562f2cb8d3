// Stand-in declaration for copied library code (WorkManager) named by a library branch of MultiActionRunnable; members that branch calls only.
package workapi;

public final class FailureState {
    public FailureState(Throwable throwable) {
    }
}
