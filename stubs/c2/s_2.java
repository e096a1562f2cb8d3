package c2;

/** Stand-in for ML Kit's input-image log record builder. */
public final class s_2 {
    public Object c_2;
    public Object b;
    public int d;
    public int f;
    public int e;
    public long a;
    public int g;
}
