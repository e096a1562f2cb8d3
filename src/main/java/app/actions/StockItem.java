package app.actions;

/**
 * Stock values for one product. Quantity and minimum are whole numbers; price and cost are
 * doubles.
 */
public final class StockItem {
    public final String unit;
    public final long quantity;
    public final long minimum;
    public final double price;
    public final double cost;
    public final String shelf;
    public final String note;

    public StockItem(String unit, long quantity, long minimum, double price, double cost, String shelf, String note) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shelf, "shelf");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(note, "note");
        this.unit = unit;
        this.quantity = quantity;
        this.minimum = minimum;
        this.price = price;
        this.cost = cost;
        this.shelf = shelf;
        this.note = note;
    }
}
