package j3;

/** Stand-in for Play services' LibraryVersion: c.a(library) = version (ML Kit logging only). */
public final class f {
    public static final f c = new f();

    public String a(Object library) { return "UNKNOWN"; }
}
