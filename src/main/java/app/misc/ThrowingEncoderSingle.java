/*
 * Singleton encoder that throws androidx.activity.e_2.h of its value on every call. Class loading
 * maps ProtobufAnnotation to ProtobufConfig(1) inside one nested call passing 2.
 */
package app.misc;

public final class ThrowingEncoderSingle implements i4.d_2 {
    public static final ThrowingEncoderSingle INSTANCE = new ThrowingEncoderSingle();

    static {
        androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(1)), 2)));
    }

    @Override // i4.d_2
    public final void a(Object obj, Object obj2) {
        throw androidx.activity.e_2.h(obj);
    }
}
