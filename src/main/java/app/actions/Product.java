/*
 * Immutable product record with money fields as longs and stock quantities as doubles. It has
 * value equality over all eleven fields. copy builds a changed instance from an existing one using
 * a bitmask that chooses which fields to keep.
 */
package app.actions;

public final class Product {

    public final String barcode;
    public final String name;
    public final long price;
    public final double stock;
    public final long cost;
    public final String unit;
    public final long price2;
    public final double minStock;
    public final String shelf;
    public final String note;
    public final double targetStock;


    /**
     * The short form defaults cost and price2 to 0, unit, shelf and note to empty strings, and
     * minStock and targetStock to -1.0.
     */
    public Product(String barcode, String name, long price, double stock) {
        this(barcode, name, price, stock, 0L, "", 0L, -1.0d, "", "", -1.0d);
    }

    public Product(String barcode, String name, long price, double stock, long cost, String unit, long price2, double minStock, String shelf, String note, double targetStock) {
        this.barcode = barcode;
        this.name = name;
        this.price = price;
        this.stock = stock;
        this.cost = cost;
        this.unit = unit;
        this.price2 = price2;
        this.minStock = minStock;
        this.shelf = shelf;
        this.note = note;
        this.targetStock = targetStock;
    }

    // Copies the product; each set bit in mask takes that field from the original
    public static Product copy(
            Product product,
            String barcode, String name, long price, double stock,
            long cost, String unit, long price2, double minStock,
            String shelf, String note, double targetStock, int mask) {
        // Bits run 1, 2, 4 … 1024 in field order from barcode to targetStock. For example, mask
        // 2046 keeps every field except barcode, giving a copy that differs only in the barcode
        // passed in.
        if ((mask & 1) != 0) {
            barcode = product.barcode;
        }
        if ((mask & 2) != 0) {
            name = product.name;
        }
        if ((mask & 4) != 0) {
            price = product.price;
        }
        if ((mask & 8) != 0) {
            stock = product.stock;
        }
        if ((mask & 16) != 0) {
            cost = product.cost;
        }
        if ((mask & 32) != 0) {
            unit = product.unit;
        }
        if ((mask & 64) != 0) {
            price2 = product.price2;
        }
        if ((mask & 128) != 0) {
            minStock = product.minStock;
        }
        if ((mask & 256) != 0) {
            shelf = product.shelf;
        }
        if ((mask & 512) != 0) {
            note = product.note;
        }
        if ((mask & 1024) != 0) {
            targetStock = product.targetStock;
        }
        return new Product(barcode, name, price, stock, cost, unit, price2, minStock, shelf, note, targetStock);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Product)) {
            return false;
        }
        Product other = (Product) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.barcode, other.barcode)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (this.price != other.price) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        if (Double.compare(this.stock, other.stock) != 0) {
            return false;
        }
        if (this.cost != other.cost) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.unit, other.unit)) {
            return false;
        }
        if (this.price2 != other.price2) {
            return false;
        }
        if (Double.compare(this.minStock, other.minStock) != 0) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.shelf, other.shelf)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.note, other.note)) {
            return false;
        }
        return Double.compare(this.targetStock, other.targetStock) == 0;
    }

    @Override
    public final int hashCode() {
        // This calls hashCode directly on the five String fields, so they must be non-null, even
        // though equals compares them in a null-tolerant way.
        return (((((((((((((((((((this.barcode.hashCode() * 31) + this.name.hashCode()) * 31) + Long.hashCode(this.price)) * 31) + Double.hashCode(this.stock)) * 31) + Long.hashCode(this.cost)) * 31) + this.unit.hashCode()) * 31) + Long.hashCode(this.price2)) * 31) + Double.hashCode(this.minStock)) * 31) + this.shelf.hashCode()) * 31) + this.note.hashCode()) * 31) + Double.hashCode(this.targetStock);
    }

    @Override
    public final String toString() {
        // The output lists every field in declaration order, e.g. "Product(barcode=…, name=…, …,
        // targetStock=-1.0)".
        StringBuilder sb = new StringBuilder();
        sb.append("Product(barcode=");
        sb.append(this.barcode);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", price=");
        sb.append(this.price);
        sb.append(", stock=");
        sb.append(this.stock);
        sb.append(", cost=");
        sb.append(this.cost);
        sb.append(", unit=");
        sb.append(this.unit);
        sb.append(", price2=");
        sb.append(this.price2);
        sb.append(", minStock=");
        sb.append(this.minStock);
        sb.append(", shelf=");
        sb.append(this.shelf);
        sb.append(", note=");
        sb.append(this.note);
        sb.append(", targetStock=");
        sb.append(this.targetStock);
        sb.append(")");
        return sb.toString();
    }
}
