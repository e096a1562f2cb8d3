/*
 * Encoder whose a method never writes output and always throws the exception that e_2.h builds
 * from the object. The static block exists only for the nested e_2.n and e_2.q chain that it
 * passes to e_2.v at class load.
 */
package app.misc;

public final class TenFieldEncoder implements i4.d_2 {
  public static final TenFieldEncoder INSTANCE = new TenFieldEncoder();

  static {
    Class<ProtobufAnnotation> annotationType = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType2 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType3 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType4 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType5 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType6 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType7 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType8 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType9 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType10 = ProtobufAnnotation.class;
    // Ten e_2.q calls wrap the chain, taking 2 through 11 from the inside out, and the innermost
    // e_2.n starts from ProtobufConfig(1). All the local class variables hold
    // ProtobufAnnotation.class, so every n call receives the same class.
    androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType10,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType9,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType8,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType7,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType6,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType5,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType4,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType3,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType2,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType, new ProtobufConfig(1)), 2)), 3)), 4)), 5)), 6)),
        7)), 8)), 9)), 10)), 11)));
  }

  @Override
  public final void a(Object obj, Object obj2) {
    // Every call ends here, regardless of the object passed.
    throw androidx.activity.e_2.h(obj);
  }
}
