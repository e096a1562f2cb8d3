/*
 * Encodes a BoundingBox through an i4.e_2 context using five descriptors built once at class load:
 * xMin, yMin, xMax, yMax and confidenceScore. The method a casts both arguments, checks the box
 * for null, then writes every descriptor in that order, each with a null value.
 */
package app.misc;

import java.io.IOException;
import java.util.HashMap;

public final class BoundingBoxEncoder implements i4.d_2 {
  public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();
  public static final i4.c xMinDescriptor;
  public static final i4.c yMinDescriptor;
  public static final i4.c xMaxDescriptor;
  public static final i4.c yMaxDescriptor;
  public static final i4.c confidenceDescriptor;

  static {
    // Each descriptor gets its own ProtobufConfig number, 1 through 5, matching the order in which
    // a writes the fields.
    HashMap hashMap = androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(1));
    xMinDescriptor = new i4.c("xMin", androidx.activity.e_2.p(hashMap));
    HashMap hashMap2 = androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(2));
    yMinDescriptor = new i4.c("yMin", androidx.activity.e_2.p(hashMap2));
    HashMap hashMap3 = androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(3));
    xMaxDescriptor = new i4.c("xMax", androidx.activity.e_2.p(hashMap3));
    HashMap hashMap4 = androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(4));
    yMaxDescriptor = new i4.c("yMax", androidx.activity.e_2.p(hashMap4));
    HashMap hashMap5 = androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(5));
    confidenceDescriptor = new i4.c("confidenceScore", androidx.activity.e_2.p(hashMap5));
  }

  @Override
  public final void a(Object obj, Object obj2) throws IOException {
    BoundingBox boundingBox = (BoundingBox) obj;
    i4.e_2 e2Var = (i4.e_2) obj2;
    // getClass throws a NullPointerException on a null box before anything is written to the
    // context.
    boundingBox.getClass();
    e2Var.d(xMinDescriptor, null);
    e2Var.d(yMinDescriptor, null);
    e2Var.d(xMaxDescriptor, null);
    e2Var.d(yMaxDescriptor, null);
    e2Var.d(confidenceDescriptor, null);
  }
}
