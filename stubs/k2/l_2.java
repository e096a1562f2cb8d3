package k2;

/** Stand-in for ML Kit's log event wrapper. */
public final class l_2 {

    public l_2(m_2 event) {}
}
