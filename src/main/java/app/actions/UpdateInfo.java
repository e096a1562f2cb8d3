/*
 * Immutable value holding one update description: a version code and name, a minimum code, a
 * download URL, a SHA-256 string and notes. equals compares all six fields, the strings through
 * Intrinsics.areEqual. hashCode folds the same fields with factor 31, so equal objects hash alike.
 */
package app.actions;

public final class UpdateInfo {
    public final long code;
    public final String name;
    public final long minCode;
    public final String url;
    public final String sha256;
    public final String notes;

    public UpdateInfo(long code, String name, long minCode, String url, String sha256, String notes) {

        this.code = code;
        this.name = name;
        this.minCode = minCode;
        this.url = url;
        this.sha256 = sha256;
        this.notes = notes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UpdateInfo)) {
            return false;
        } else {
            UpdateInfo info = (UpdateInfo) other;
            if (this.code != info.code) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, info.name)) {
                return false;
            } else if (this.minCode != info.minCode) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, info.url)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sha256, info.sha256)) {
                return false;
            } else {
                return kotlin.jvm.internal.Intrinsics.areEqual(this.notes, info.notes);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash; int overflow wraps, as is
        // usual for hash codes.
        int result = Long.hashCode(this.code);
        result = result * 31 + this.name.hashCode();
        result = result * 31 + Long.hashCode(this.minCode);
        result = result * 31 + this.url.hashCode();
        result = result * 31 + this.sha256.hashCode();
        return result * 31 + this.notes.hashCode();
    }

    @Override
    public final String toString() {
        // The text begins with "Info(" rather than the class name and lists every field in
        // declaration order.
        return "Info(code=" + this.code + ", name=" + this.name + ", minCode=" + this.minCode + ", url=" + this.url + ", sha256=" + this.sha256 + ", notes=" + this.notes + ")";
    }
}
