package t4;

/** Stand-in for ML Kit's BarcodeScannerOptions: the format mask (Barcode.FORMAT_* bits, 0 = all formats). */
public final class b_2 {
    public final int a;

    public b_2(int formats) { this.a = formats; }
}
