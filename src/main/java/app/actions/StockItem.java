package app.actions;

/**
 * The detail values of one product form. Cost and the wholesale price are whole numbers; the
 * minimum and target stock are doubles.
 */
public final class StockItem {
    public final String unit;
    public final long cost;
    public final long price2;
    public final double minStock;
    public final double targetStock;
    public final String shelf;
    public final String note;

    public StockItem(String unit, long cost, long price2, double minStock, double targetStock, String shelf, String note) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shelf, "shelf");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(note, "note");
        this.unit = unit;
        this.cost = cost;
        this.price2 = price2;
        this.minStock = minStock;
        this.targetStock = targetStock;
        this.shelf = shelf;
        this.note = note;
    }
}
