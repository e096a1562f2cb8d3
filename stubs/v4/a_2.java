package v4;

import android.graphics.Rect;

/** Stand-in for ML Kit's Barcode: a.y() = getRawValue(), b = getBoundingBox() in the upright frame, format = ML Kit format bit. */
public final class a_2 {
    public final Value a;
    public final Rect b;
    public final int format;

    public a_2(String rawValue, Rect boundingBox, int format) {
        this.a = new Value(rawValue);
        this.b = boundingBox;
        this.format = format;
    }

    /** The barcode's decoded value. */
    public static final class Value {
        private final String raw;

        Value(String raw) { this.raw = raw; }

        public String y() { return raw; }
    }
}
