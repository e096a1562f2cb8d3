/*
 * Exposes one shared INSTANCE whose a method never returns normally, throwing what e_2.h returns
 * for value. Class loading nests e_2 calls over ProtobufConfig(1), then 2, then 3, discarding the
 * result.
 */
package app.misc;

public final class ThrowingStubThreeD implements i4.d_2 {
    public static final ThrowingStubThreeD INSTANCE = new ThrowingStubThreeD();

    static {
        Class<ProtobufAnnotation> type = ProtobufAnnotation.class;
        androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(type, new ProtobufConfig(1)), 2)), 3)));
    }

    @Override // i4.d_2
    public final void a(Object value, Object jsonWriter) {
        throw androidx.activity.e_2.h(value);
    }
}
