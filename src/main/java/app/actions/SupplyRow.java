package app.actions;

public final class SupplyRow {
    public final Product product;
    public final double minLevel;

    public SupplyRow(Product product, double minLevel) {
        this.product = product;
        this.minLevel = minLevel;
    }

    /** Tahmini maliyet: alım miktarı × birim maliyet (maliyet yoksa 0). */
    public final long estimatedCost() {
        // Example: target 10, stock 3.5 and cost 250 give 6.5 × 250 = 1625. A cost of zero or less
        // yields 0.
        return product.cost > 0 ? Math.round(orderQuantity() * product.cost) : 0L;
    }

    /** İstenen seviyeyi dolduracak tahmini alım miktarı: eşik − stok (negatifse 0). */
    public final double orderQuantity() {
        return Math.round(Math.max(0.0, targetLevel() - product.stock) * 1000.0) / 1000.0;
    }

    /** Bu satır için geçerli seviye: ürünün hedef stoğu, yoksa satırın seviyesi. */
    public final double targetLevel() {
        // A negative targetStock means the product has none, and the row's minLevel is used instead.
        return product.targetStock >= 0.0 ? product.targetStock : minLevel;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SupplyRow)) return false;
        SupplyRow rhs = (SupplyRow) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(product, rhs.product)) return false;
        // Double.compare keeps equals consistent with Double.hashCode: NaN matches NaN, while 0.0
        // and -0.0 differ.
        return Double.compare(minLevel, rhs.minLevel) == 0;
    }

    @Override
    public int hashCode() {
        int result = product.hashCode();
        result = result * 31 + Double.hashCode(minLevel);
        return result;
    }

    @Override
    public String toString() {
        return "SupplyRow(p=" + product + ", level=" + minLevel + ")";
    }
}
