/*
 * Encoder whose a method never writes output and always throws the exception that
 * androidx.activity.e_2.h builds from the object. At class load the static block nests e_2.n and
 * e_2.q calls, starting from ProtobufConfig(1) and passing 2 through 6 to q, and hands the result
 * to e_2.v, whose return value is dropped.
 */
package app.misc;

public final class FiveFieldEncoder implements i4.d_2 {
  public static final FiveFieldEncoder INSTANCE = new FiveFieldEncoder();

  static {
    Class<ProtobufAnnotation> annotationType = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType2 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType3 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType4 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType5 = ProtobufAnnotation.class;
    androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType5,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType4,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType3,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType2,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType, new ProtobufConfig(1)), 2)), 3)), 4)), 5)), 6)));
  }

  @Override
  public final void a(Object obj, Object obj2) {
    // Every call ends here, so nothing may depend on this encoder producing output.
    throw androidx.activity.e_2.h(obj);
  }
}
