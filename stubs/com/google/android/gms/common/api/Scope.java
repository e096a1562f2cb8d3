// Stand-in for Google Play services' Scope (an OAuth scope URI).
package com.google.android.gms.common.api;

public final class Scope {
    private final String scopeUri;

    public Scope(int versionCode, String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() { return scopeUri; }
}
