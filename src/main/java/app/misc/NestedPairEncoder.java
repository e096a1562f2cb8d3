/*
 * Encoder whose a always throws the exception e_2.h builds from the object. At class load one
 * nested e_2.n and e_2.q chain runs, starting from ProtobufConfig(1) with 2 and 3 passed to q, and
 * its result goes to e_2.v.
 */
package app.misc;

public final class NestedPairEncoder implements i4.d_2 {
  public static final NestedPairEncoder INSTANCE = new NestedPairEncoder();

  static {
    Class<ProtobufAnnotation> annotationType = ProtobufAnnotation.class;
    Class<ProtobufAnnotation> annotationType2 = ProtobufAnnotation.class;
    androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class,
        androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType2,
            androidx.activity.e_2.q(androidx.activity.e_2.n(annotationType, new ProtobufConfig(1)), 2)), 3)));
  }

  @Override
  public final void a(Object obj, Object obj2) {
    throw androidx.activity.e_2.h(obj);
  }
}
