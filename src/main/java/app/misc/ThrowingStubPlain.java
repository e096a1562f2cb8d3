/*
 * Shared INSTANCE's a method never returns normally, throwing e_2.h's result; class loading passes
 * ProtobufConfig(1) into e_2 calls.
 */
package app.misc;

public final class ThrowingStubPlain implements i4.d_2 {
    public static final ThrowingStubPlain INSTANCE = new ThrowingStubPlain();

    static {
        androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(1)));
    }

    @Override // i4.d_2
    public final void a(Object value, Object jsonWriter) {
        throw androidx.activity.e_2.h(value);
    }
}
