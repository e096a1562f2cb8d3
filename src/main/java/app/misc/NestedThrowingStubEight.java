/*
 * Exposes one shared INSTANCE whose a method never returns normally: it throws what e_2.h returns
 * for value. At class load, ProtobufAnnotation.class and a new ProtobufConfig(1) enter nested e_2
 * calls, with the integers 2 through 8 fed in one per level from the innermost outward; the
 * outermost result goes to e_2.v and is discarded.
 */
package app.misc;

public final class NestedThrowingStubEight implements i4.d_2 {
    public static final NestedThrowingStubEight INSTANCE = new NestedThrowingStubEight();

    static {
        Class<ProtobufAnnotation> type = ProtobufAnnotation.class;
        androidx.activity.e_2.v(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(ProtobufAnnotation.class, androidx.activity.e_2.q(androidx.activity.e_2.n(type, new ProtobufConfig(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    @Override // i4.d_2
    public final void a(Object value, Object jsonWriter) {
        throw androidx.activity.e_2.h(value);
    }
}
