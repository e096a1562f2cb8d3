package androidx.fragment.app;

/**
 * Stand-in for an R8-merged holder class: (zzh, width, height) = ML Kit's detection result mapper
 * (a(task) = the barcodes of a finished detection); L = the held object (a CameraX holder).
 */
public final class u_2 {
    public final int kind;
    public Object L;
    public final int width;
    public final int height;

    public u_2(com.google.mlkit.vision.barcode.internal.zzh scanner, int width, int height) {
        this.kind = 0;
        this.L = scanner;
        this.width = width;
        this.height = height;
    }

    public Object a(d4.i_2 detection) { return detection.d(); }
}
