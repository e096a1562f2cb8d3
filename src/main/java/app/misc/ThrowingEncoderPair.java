/*
 * Singleton encoder that fails every call by throwing androidx.activity.e_2.h of the value. Class
 * loading maps ProtobufAnnotation to ProtobufConfig(1) inside nested calls passing 2 and then 3.
 */
package app.misc;

public final class ThrowingEncoderPair implements i4.d_2 {
    public static final ThrowingEncoderPair INSTANCE = new ThrowingEncoderPair();

    static {
        Class<ProtobufAnnotation> cls = ProtobufAnnotation.class;
        androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(cls, androidx.activity.e_2.q(androidx.activity.e_2.n(cls, new ProtobufConfig(1)), 2)), 3)));
    }

    @Override // i4.d_2
    public final void a(Object obj, Object obj2) {
        throw androidx.activity.e_2.h(obj);
    }
}
