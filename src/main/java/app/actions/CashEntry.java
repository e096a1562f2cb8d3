/*
 * Immutable record of one cash movement: an identifier, a timestamp, a kind label, an amount held
 * as a long and a free-text note, with value-based equality and a readable text form.
 */
package app.actions;

public final class CashEntry {
    public final long amount;
    public final long id;
    public final String kind;
    public final String note;
    public final long timestamp;

    public CashEntry(long id, long timestamp, String kind, long amount, String note) {
        this.id = id;
        this.timestamp = timestamp;
        this.kind = kind;
        this.amount = amount;
        this.note = note;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CashEntry)) {
            return false;
        }
        CashEntry cashEntry = (CashEntry) obj;
        // Two entries are equal when all five fields match; the two string fields go through a
        // null-tolerant equality helper.
        return this.id == cashEntry.id && this.timestamp == cashEntry.timestamp && kotlin.jvm.internal.Intrinsics.areEqual(this.kind, cashEntry.kind) && this.amount == cashEntry.amount && kotlin.jvm.internal.Intrinsics.areEqual(this.note, cashEntry.note);
    }

    public final int hashCode() {
        // Folds the fields with the usual 31 multiplier in the order id, timestamp, kind, amount,
        // note, so it stays consistent with equals.
        return this.note.hashCode() + (((((((Long.hashCode(this.id) * 31) + Long.hashCode(this.timestamp)) * 31) + this.kind.hashCode()) * 31) + Long.hashCode(this.amount)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CashMove(id=");
        sb.append(this.id);
        sb.append(", ts=");
        sb.append(this.timestamp);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", note=");
        return sb.append(this.note).append(")").toString();
    }
}
