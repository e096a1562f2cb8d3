package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's BarcodeScannerOptions: the format mask (Barcode.FORMAT_* bits, 0 = all
 * formats). getBarcodeFormats() reads it back for the stand-in detector.
 */
public final class BarcodeScannerOptions {
    private final int barcodeFormats;

    private BarcodeScannerOptions(int barcodeFormats) { this.barcodeFormats = barcodeFormats; }

    public int getBarcodeFormats() { return barcodeFormats; }

    @Override public boolean equals(Object o) {
        return o instanceof BarcodeScannerOptions && ((BarcodeScannerOptions) o).barcodeFormats == barcodeFormats;
    }

    @Override public int hashCode() { return barcodeFormats; }

    public static class Builder {
        private int barcodeFormats;

        public Builder() {}

        /** The mask becomes the OR of the given formats. */
        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int formats = format;
            if (moreFormats != null) {
                for (int more : moreFormats) formats |= more;
            }
            this.barcodeFormats = formats;
            return this;
        }

        public BarcodeScannerOptions build() { return new BarcodeScannerOptions(barcodeFormats); }
    }
}
