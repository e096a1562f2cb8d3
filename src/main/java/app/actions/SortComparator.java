package app.actions;

import java.util.Comparator;

import app.misc.Comparisons;

/**
 * Kind 0 compares Customer, kind 1 SupplyRow and any other kind ProductRow. Other argument types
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
                return Comparisons.compare(customer.balance > 0, j > 0);
            case 1:
                // b comes before a, so the larger excess sorts first; subtitle is likewise
                // descending.
                return Comparisons.compare(((SupplyRow) b).excess(), ((SupplyRow) a).excess());
            default:
                return Comparisons.compare(((ProductRow) b).subtitle, ((ProductRow) a).subtitle);
        }
    }
}
