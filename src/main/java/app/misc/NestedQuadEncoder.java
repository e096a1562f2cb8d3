/*
 * Encoder whose a always throws the exception e_2.h builds from the object, so it never writes
 * output. At class load a nested e_2.n and e_2.q chain runs, starting from ProtobufConfig(1) with
 * 2, 3 and 4 passed to q, and its result goes to e_2.v.
 */
package app.misc;

public final class NestedQuadEncoder implements i4.d_2 {
  public static final NestedQuadEncoder INSTANCE = new NestedQuadEncoder();

  static {
    Class<ProtobufAnnotation> annotationType = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType2 = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType3 = ProtobufAnnotation.class;
    androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType3,
            androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType2,
                androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType, new ProtobufConfig(1)), 2)), 3)), 4)));
  }

  @Override
  public final void a(Object obj, Object obj2) {
    // Every call ends here, regardless of the object passed.
    throw androidx.activity.e_2.h(obj);
  }
}
