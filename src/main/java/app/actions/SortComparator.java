package app.actions;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Kind 0 compares Customer, kind 1 SupplyRow and any other kind DriveFile. Other argument types
 * throw ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                Customer customer = (Customer) b;
                long j = ((Customer) a).balance;
                // The arguments are swapped, so customers with a positive balance sort first.
                return ComparisonsKt.compareValues(customer.balance > 0, j > 0);
            case 1:
                // b comes before a, so the larger order quantity sorts first; the file name is likewise
                // descending.
                return ComparisonsKt.compareValues(((SupplyRow) b).orderQuantity(), ((SupplyRow) a).orderQuantity());
            default:
                return ComparisonsKt.compareValues(((DriveFile) b).name, ((DriveFile) a).name);
        }
    }
}
