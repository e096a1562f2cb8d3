package k2;

/** Stand-in for ML Kit's log event builder (N = the input-image event). */
public final class m_2 {
    public Object N;

    public m_2(int kind) {}

    /** Provider form named by RequestBuilder's library branch (never run by the app). */
    public Object get() { return null; }
}
