package com.google.android.gms.common.internal;

/** Stand-in for Play services' LibraryVersion: no version resource here, so every library is "UNKNOWN" (ML Kit logging only). */
public final class LibraryVersion {
    private static final LibraryVersion INSTANCE = new LibraryVersion();

    private LibraryVersion() {}

    public static LibraryVersion getInstance() { return INSTANCE; }

    public String getVersion(String libraryName) { return "UNKNOWN"; }
}
