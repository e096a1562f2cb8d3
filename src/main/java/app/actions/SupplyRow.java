package app.actions;

public final class SupplyRow {
    public final Product product;
    public final double level;

    public SupplyRow(Product p, double l) {
        this.product = p;
        this.level = l;
    }

    /** Tahmini maliyet: alım miktarı × birim maliyet (maliyet yoksa 0). */
    public final long total() {
        // Example: target 10, stock 3.5 and cost 250 give 6.5 × 250 = 1625. A cost of zero or less
        // yields 0.
        return product.cost > 0 ? Math.round(excess() * product.cost) : 0L;
    }

    /** İstenen seviyeyi dolduracak tahmini alım miktarı: eşik − stok (negatifse 0). */
    public final double excess() {
        return Math.round(Math.max(0.0, threshold() - product.stock) * 1000.0) / 1000.0;
    }

    /** Bu satır için geçerli seviye: ürünün hedef stoğu, yoksa satırın seviyesi. */
    public final double threshold() {
        // A negative targetStock means the product has none, and the row's level is used instead.
        return product.targetStock >= 0.0 ? product.targetStock : level;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SupplyRow)) return false;
        SupplyRow rhs = (SupplyRow) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(product, rhs.product)) return false;
        // Double.compare keeps equals consistent with Double.hashCode: NaN matches NaN, while 0.0
        // and -0.0 differ.
        return Double.compare(level, rhs.level) == 0;
    }

    @Override
    public int hashCode() {
        int result = product.hashCode();
        result = result * 31 + Double.hashCode(level);
        return result;
    }

    @Override
    public String toString() {
        return "SupplyRow(p=" + product + ", level=" + level + ")";
    }
}
