package r4;

/** Stand-in for ML Kit's MlKitContext: c() = getInstance(), a(type) = get(component). */
public final class f {
    private static final f INSTANCE = new f();

    public static f c() { return INSTANCE; }

    public Object a(Class type) {
        if (type == x4.b_2.class) return new x4.b_2();
        throw new IllegalArgumentException("No ML Kit component " + type.getName());
    }
}
