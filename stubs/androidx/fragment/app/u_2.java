package androidx.fragment.app;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for an R8-merged holder class: (zzh, width, height) = ML Kit's detection result mapper
 * (then(task) = the barcodes of a finished detection); L = the held object (a CameraX holder).
 */
public final class u_2 implements Continuation {
    public Object L;

    public u_2(com.google.mlkit.vision.barcode.internal.zzh scanner, int width, int height) {
        this.L = scanner;
    }

    @Override
    public Object then(Task detection) { return detection.getResult(); }
}
