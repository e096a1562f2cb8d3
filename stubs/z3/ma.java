package z3;

import java.util.HashMap;

/** Stand-in for ML Kit's event logger: e = the version task, i = last log time per event, g = library name. */
public final class ma {
    public final d4.i_2 e = new d4.i_2();
    public final HashMap i = new HashMap();
    public final Object g = "barcode-scanning";
}
