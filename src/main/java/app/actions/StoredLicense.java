/*
 * Holds one stored license state as an immutable value. It carries a status string, four long
 * values and an optional key mask, with value-based toString, equals and hashCode.
 */
package app.actions;

public final class StoredLicense {
    public final String status;

    public final long firstSeen;

    public final long trialEnd;

    public final String keyMask;
    public final long serverNow;
    public final long expiry;

    /**
     * The parameters run status, firstSeen, trialEnd, serverNow, exp, keyMask. This matches
     * toString, but not the order in which the fields are declared, where keyMask comes before
     * serverNow.
     */
    public StoredLicense(String status, long firstSeen, long trialEnd,
                         long serverNow, long exp, String keyMask) {
        this.status=status;
        this.firstSeen=firstSeen;this.trialEnd=trialEnd;
        this.serverNow=serverNow;this.expiry=exp;
        this.keyMask=keyMask;}

    public String toString() {
        return "State(status=" + this.status + ", firstSeen=" + this.firstSeen + ", trialEnd=" + this.trialEnd + ", serverNow=" + this.serverNow + ", exp=" + this.expiry + ", keyMask=" + this.keyMask + ')';}

    public int hashCode() {
        // Folds the fields in toString order using the multiplier 31, and a null keyMask adds 0.
        int result = this.status.hashCode();
        result = result*31+Long.hashCode(this.firstSeen);
        result = result*31+Long.hashCode(this.trialEnd);
        result = result*31+Long.hashCode(this.serverNow);
        result = result*31+Long.hashCode(this.expiry);
        result = result*31+(this.keyMask==null ? 0:this.keyMask.hashCode());
        return result;}

    public boolean equals(Object obj) {
        if(obj==this) {
            return true;}
        if(!(obj instanceof StoredLicense)) {
            return false;}StoredLicense v=(StoredLicense)obj;
        // All six fields are compared, with status and keyMask checked by null-safe areEqual and
        // the longs by value. Objects that compare equal therefore also share a hashCode.
        if(!kotlin.jvm.internal.Intrinsics.areEqual(this.status,v.status)) {
            return false;}
        if(this.firstSeen!=v.firstSeen) {
            return false;}
        if(this.trialEnd!=v.trialEnd) {
            return false;}
        if(this.serverNow!=v.serverNow) {
            return false;}
        if(this.expiry!=v.expiry) {
            return false;}
        if(!kotlin.jvm.internal.Intrinsics.areEqual(this.keyMask,v.keyMask)) {
            return false;}
        return true;}
}
