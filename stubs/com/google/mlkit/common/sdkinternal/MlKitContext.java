package com.google.mlkit.common.sdkinternal;

/** Stand-in for ML Kit's MlKitContext: get(type) = the registered component (here only the barcode scanner factory). */
public final class MlKitContext {
    private static final MlKitContext INSTANCE = new MlKitContext();

    private MlKitContext() {}

    public static MlKitContext getInstance() { return INSTANCE; }

    public <T> T get(Class<T> type) {
        if (type == x4.b_2.class) return type.cast(new x4.b_2());
        throw new IllegalArgumentException("No ML Kit component " + type.getName());
    }
}
