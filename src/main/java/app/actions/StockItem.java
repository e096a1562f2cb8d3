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
        r5.g_2.e(unit, "unit");
        r5.g_2.e(shelf, "shelf");
        r5.g_2.e(note, "note");
        this.unit = unit;
        this.quantity = quantity;
        this.minimum = minimum;
        this.price = price;
        this.cost = cost;
        this.shelf = shelf;
        this.note = note;
    }
}
