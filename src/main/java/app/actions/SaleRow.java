package app.actions;

/**
 * One sale as listed by ProductDatabase.listSales. customerName is null for a sale without a
 * customer; itemCount is the summed quantity of its items.
 */
public final class SaleRow {
    public final long id;
    public final long timestamp;
    public final long total;
    public final String paymentType;
    public final String customerName;
    public final double itemCount;
    public final long discount;

    public SaleRow(long id, long timestamp, long total, String paymentType, String customerName, double itemCount, long discount) {
        this.id = id;
        this.timestamp = timestamp;
        this.total = total;
        this.paymentType = paymentType;
        this.customerName = customerName;
        this.itemCount = itemCount;
        this.discount = discount;
    }
}
