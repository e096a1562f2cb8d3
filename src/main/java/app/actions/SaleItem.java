package app.actions;

/**
 * One line of a sale (sale_items): unitPrice and total in kuruş, uom the unit of measure ("" for
 * pieces), cost the product's cost at the time of sale.
 */
public final class SaleItem {
    public final String barcode;
    public final String name;
    public final double quantity;
    public final long unitPrice;
    public final long total;
    public final String uom;
    public final long cost;

    public SaleItem(String barcode, String name, double quantity, long unitPrice, long total, String uom, long cost) {
        this.barcode = barcode;
        this.name = name;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.total = total;
        this.uom = uom;
        this.cost = cost;
    }
}
