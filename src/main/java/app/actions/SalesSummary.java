package app.actions;

/**
 * Figures of a time range (ProductDatabase.summarizeSales): sales by payment type and the cash
 * drawer moves. All amounts are kuruş.
 */
public final class SalesSummary {
    public final int saleCount;
    public final long total;
    public final long cash;
    public final long card;
    public final long credit;
    public final long opening;
    public final long collections;
    public final long cashIn;
    public final long cashOut;
    public final long discount;

    public SalesSummary(int saleCount, long total, long cash, long card, long credit, long opening, long collections, long cashIn, long cashOut, long discount) {
        this.saleCount = saleCount;
        this.total = total;
        this.cash = cash;
        this.card = card;
        this.credit = credit;
        this.opening = opening;
        this.collections = collections;
        this.cashIn = cashIn;
        this.cashOut = cashOut;
        this.discount = discount;
    }

    /** What the drawer should hold: opening + cash sales + collections + cash in − cash out. */
    public final long expected() {
        return this.opening + this.cash + this.collections + this.cashIn - this.cashOut;
    }
}
