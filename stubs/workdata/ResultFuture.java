// Stand-in declaration for copied library code (WorkManager) named by a library branch of MultiActionRunnable; members that branch calls only.
package workdata;

public class ResultFuture {
    public boolean set(Object value) {
        return false;
    }
}
