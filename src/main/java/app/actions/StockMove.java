/*
 * Immutable value record for one stock movement: id, timestamp, barcode, product name, quantity, a
 * kind text and a note. equals compares all seven fields, and hashCode folds them in the same
 * order. toString prints them with the short labels ts and qty.
 */
package app.actions;

import kotlin.jvm.internal.Intrinsics;

public final class StockMove {
    public final long id;
    public final long timestamp;
    public final String barcode;
    public final String name;
    public final double quantity;
    public final String kind;
    public final String note;

    public StockMove(long id, long ts, String barcode, String name, double qty, String kind, String note) {
        this.id = id;
        this.timestamp = ts;
        this.barcode = barcode;
        this.name = name;
        this.quantity = qty;
        this.kind = kind;
        this.note = note;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof StockMove))
            return false;
        StockMove other = (StockMove) o;

        boolean equalsId = id == other.id;
        if (!equalsId)
            return false;
        boolean equalsTs = timestamp == other.timestamp;
        if (!equalsTs)
            return false;
        // Intrinsics.areEqual treats two nulls as equal and does not throw on a null receiver.
        boolean equalsBarcode = Intrinsics.areEqual(this.barcode, other.barcode);
        if (!equalsBarcode)
            return false;
        boolean equalsName = Intrinsics.areEqual(this.name, other.name);
        if (!equalsName)
            return false;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Double.hashCode below.
        boolean equalsQty = Double.compare(this.quantity, other.quantity) == 0;
        if (!equalsQty)
            return false;
        boolean equalsKind = Intrinsics.areEqual(this.kind, other.kind);
        if (!equalsKind)
            return false;
        boolean equalsNote = Intrinsics.areEqual(this.note, other.note);
        if (!equalsNote)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each step adds the next field's hash and multiplies by 31, in field order. For example,
        // id 1 and timestamp 0 give 1*31 = 31, then (31+0)*31 = 961.
        int result = Long.hashCode(this.id) * 31;
        result = (result + Long.hashCode(this.timestamp)) * 31;
        result = (result + barcode.hashCode()) * 31;
        result = (result + name.hashCode()) * 31;
        // quantity and kind are folded in a single expression, but the order still follows equals.
        result = (((Double.hashCode(this.quantity) + result) * 31) + kind.hashCode()) * 31;

        // note is added last, without a final multiply by 31.
        return note.hashCode() + result;
    }

    public String toString() {
        String str = "StockMove(id=" + id + ", ts=" + timestamp + ", barcode=" + barcode + ", name=" + name + ", qty="
                + quantity + ", kind=" + kind + ", note=" + note + ")";
        return str;
    }
}
