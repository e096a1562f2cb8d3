// Stand-in declaration for copied library code (CameraX) named by a library branch of ImportResultRunnable; members that branch calls only.
package sessions;

import java.util.ArrayList;

public class CameraSession {
    public final Object lock = new Object();
    public ArrayList surfaces;

    public boolean isOpen() { return false; }

    public void log(String message) {
    }
}
