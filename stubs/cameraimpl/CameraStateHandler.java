// Stand-in declaration for copied library code (CameraX) named by a library branch of ImportResultRunnable; members that branch calls only.
package cameraimpl;

public interface CameraStateHandler {
    void onState(int state);
}
