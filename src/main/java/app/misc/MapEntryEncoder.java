/*
 * Encodes a Map.Entry when built with type 0, writing the key and then the value under
 * ProtobufWriter's KEY_DESCRIPTOR and VALUE_DESCRIPTOR. Any other type makes a throw i4.b_2 naming
 * the object's class.
 */
package app.misc;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements i4.d_2 {
  public final int type;

  public MapEntryEncoder(int i) {
    this.type = i;
  }

  @Override
  public final void a(Object obj, Object obj2) throws IOException {
    switch (type) {
      case 0:
        Map.Entry entry = (Map.Entry) obj;
        i4.e_2 e2Var = (i4.e_2) obj2;
        e2Var.d(ProtobufWriter.KEY_DESCRIPTOR, entry.getKey());
        e2Var.d(ProtobufWriter.VALUE_DESCRIPTOR, entry.getValue());
        return;
      default:
        throw new i4.b_2("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
    }
  }
}
