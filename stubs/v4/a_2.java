package v4;

import android.graphics.Rect;

/** Stand-in for ML Kit's Barcode: a.y() = getRawValue(), b = getBoundingBox() in the upright frame. */
public final class a_2 {
    public final Value a;
    public final Rect b;

    public a_2(String rawValue, Rect boundingBox) {
        this.a = new Value(rawValue);
        this.b = boundingBox;
    }

    /** The barcode's decoded value. */
    public static final class Value {
        private final String raw;

        Value(String raw) { this.raw = raw; }

        public String y() { return raw; }
    }
}
