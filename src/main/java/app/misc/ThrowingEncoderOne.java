/*
 * Singleton encoder whose encode call always throws the result of androidx.activity.e_2.h on its
 * value. Loading builds a ProtobufAnnotation map with ProtobufConfig(1).
 */
package app.misc;

public final class ThrowingEncoderOne implements i4.d_2 {
    public static final ThrowingEncoderOne INSTANCE = new ThrowingEncoderOne();

    static {
        androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(1)));
    }

    @Override // i4.d_2
    public final void a(Object obj, Object obj2) {
        throw androidx.activity.e_2.h(obj);
    }
}
