package app.actions;

import kotlin.jvm.internal.Intrinsics;

/**
 * CartStore.addLine changes quantity on an existing line in place.
 */
public final class CartLine {

    /**
     * Null for items added without a barcode.
     */
    public final String barcode;

    public final String name;

    public long unitPrice;

    public double quantity;

    public final String uom;

    public CartLine(String barcode, String name, long unitPrice, double quantity, String uom) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(uom, "uom");
        this.barcode = barcode;
        this.name = name;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.uom = uom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CartLine)) {
            return false;
        }
        CartLine cartLine = (CartLine) obj;
        if (!Intrinsics.areEqual(this.barcode, cartLine.barcode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, cartLine.name)) {
            return false;
        }
        if (this.unitPrice != cartLine.unitPrice) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.quantity, cartLine.quantity) != 0) {
            return false;
        }
        return Intrinsics.areEqual(this.uom, cartLine.uom);
    }

    @Override
    public final int hashCode() {
        String str = this.barcode;
        return this.uom.hashCode() + ((Double.hashCode(this.quantity) + ((((str == null ? 0 : str.hashCode()) * 31 + this.name.hashCode()) * 31 + Long.hashCode(this.unitPrice)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The labels "unit" and "qty" stand for unitPrice and quantity.
        StringBuilder sb = new StringBuilder("CartLine(barcode=");
        sb.append(this.barcode);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", unit=");
        sb.append(this.unitPrice);
        sb.append(", qty=");
        sb.append(this.quantity);
        sb.append(", uom=");
        return sb.append(this.uom).append(")").toString();
    }
}
