package app.misc;

/**
 * State of the bundled catalog import (CatalogImportTask kind 0): running while it fills the
 * catalog table, count the rows imported so far (FieldFormatter kind 0 writes it on progress).
 */
public final class ImportState {
    public static volatile boolean running;
    public static volatile int count;

    private ImportState() {
    }
}
