/*
 * Immutable value holder for a customer's id, name, phone and balance. Equality, hashing and the
 * text form each use all four fields, so two instances built from the same values are
 * interchangeable as map keys or set members.
 */
package app.actions;

import kotlin.jvm.internal.Intrinsics;

public final class Customer {
    public final long balance;
    public final long customerId;
    public final String customerName;
    public final String phone;

    /**
     * Name and phone throw on null before any field is set, which lets hashCode call their
     * hashCode without a null guard.
     */
    public Customer(long id, String name, String phone, long balance) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.customerId = id;
        this.customerName = name;
        this.phone = phone;
        this.balance = balance;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Customer)) {
            return false;
        }
        Customer customer = (Customer) other;
        if (this.customerId != customer.customerId) {
            return false;
        }
        return Intrinsics.areEqual(this.customerName, customer.customerName) && Intrinsics.areEqual(this.phone, customer.phone) && this.balance == customer.balance;
    }

    @Override
    public final int hashCode() {
        // Folds id, name, phone and then balance with multiplier 31, as ((h(id)*31 + h(name))*31 +
        // h(phone))*31 + h(balance); int overflow simply wraps.
        return Long.hashCode(this.balance) + (((((Long.hashCode(this.customerId) * 31) + this.customerName.hashCode()) * 31) + this.phone.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Customer(id=" + this.customerId + ", name=" + this.customerName + ", phone=" + this.phone + ", balance=" + this.balance + ")";
    }
}
