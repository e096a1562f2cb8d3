/*
 * Class-keyed encoder registry. Registering an object encoder for a class also removes any value
 * encoder for that class, so each class keeps only one kind of encoder.
 */
package app.misc;

import java.io.Serializable;
import java.util.HashMap;

public final class MapEncoderRegistry implements j4.a_2 {
    public static final MapEntryEncoder NOOP_ENCODER = new MapEntryEncoder(1);
    public Object objectEncoders;
    public Serializable valueEncoders;
    public Object fallbackEncoder;

    /**
     * Both maps are cast to HashMap, so they must be set before the first registration. Returns
     * this so calls can be chained.
     */
    @Override // j4.a_2
    public j4.a_2 a(Class cls, i4.d_2 encoder) {
        ((HashMap) this.objectEncoders).put(cls, encoder);
        ((HashMap) this.valueEncoders).remove(cls);
        return this;
    }
}
