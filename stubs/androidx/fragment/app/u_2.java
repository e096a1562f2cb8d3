package androidx.fragment.app;

/**
 * Stand-in for an R8-merged holder class: (zzh, width, height) = ML Kit's detection result mapper
 * (a(task) = the barcodes of a finished detection); L = the held object (a CameraX holder).
 */
public final class u_2 {
    public Object L;

    public u_2(com.google.mlkit.vision.barcode.internal.zzh scanner, int width, int height) {
        this.L = scanner;
    }

    public Object a(d4.i_2 detection) { return detection.d(); }
}
