package app.actions;

/**
 * Read-only row with a title, a subtitle and a timestamp.
 */
public final class ProductRow {
    public final String subtitle;
    public final String title;
    public final long timestamp;

    // the fourth argument is accepted but not stored
    public ProductRow(String title, String subtitle, long timestamp, String detail) {
        this.title = title;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
    }
}
