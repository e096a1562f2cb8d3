/*
 * Encoder whose a always throws the exception e_2.h builds from the object. At class load e_2.n
 * and e_2.q run on ProtobufConfig(1) with 2, and the result goes to e_2.v.
 */
package app.misc;

public final class SingleFieldEncoder implements i4.d_2 {
  public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

  static {
    Class<ProtobufAnnotation> annotationType = ProtobufAnnotation.class;
    androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType, new ProtobufConfig(1)), 2)));
  }

  @Override
  public final void a(Object obj, Object obj2) {
    throw androidx.activity.e_2.h(obj);
  }
}
