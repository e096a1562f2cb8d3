package app.misc;

/** Stand-in for ML Kit's event logger handle (type only). */
public final class xg {

    public xg(String library) {}
}
