/*
 * Exposes one shared INSTANCE whose a method never returns normally, throwing what e_2.h returns
 * for value. Class loading nests e_2 calls over ProtobufConfig(1) and 2, discarding the result.
 */
package app.misc;

public final class ThrowingStubTwoB implements i4.d_2 {
    public static final ThrowingStubTwoB INSTANCE = new ThrowingStubTwoB();

    static {
        androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(1)), 2)));
    }

    @Override // i4.d_2
    public final void a(Object value, Object jsonWriter) {
        throw androidx.activity.e_2.h(value);
    }
}
