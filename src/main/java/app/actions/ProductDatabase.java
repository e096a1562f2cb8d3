/*
 * Stores a shop's catalog of known barcodes, its own products, customers with credit ledgers,
 * sales and their items, cash movements, register closings, stock movements and product images in
 * one SQLite database, and gives the rest of the app the reads and writes over them. Wherever a
 * barcode serves as a key it is first trimmed, and an all-digit code of 1 to 14 characters is
 * left-padded with zeros to 14, so imports, lookups, sales and images agree on one key. Writes
 * that touch several rows run in one transaction, and saveProduct and logStockMove nest inside the
 * import transactions. Every time range is half-open, ts >= from and ts < to, in epoch
 * milliseconds. A customer's balance is the sum of their ledger rows: credit sales and opening
 * balances add to it and payments subtract from it.
 */
package app.actions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import app.misc.NumberFormats;
import app.misc.NumberParser;
import app.misc.SearchKeys;

/**
 * SQLiteOpenHelper opens the file lazily: the first getReadableDatabase or getWritableDatabase
 * call runs onConfigure, then onCreate for a new file or onUpgrade for an older version.
 */
public final class ProductDatabase extends SQLiteOpenHelper {
    /**
     * volatile makes a write to this field from one thread visible to reads on other threads
     * without further locking.
     */
    public static volatile ProductDatabase instance;
    public static final DialogUtil lock;
    public final Context context;
    /**
     * Shared by every product SELECT here. readProduct reads these columns by position, so their
     * order must stay in step with the indexes it uses.
     */
    public final String columns;

    static {
        // Created once when the class loads, so it exists before any getInstance call reaches it.
        lock = new DialogUtil();
    }

    /** The one shared database of the app (DialogUtil.getDatabase keeps the instance). */
    public static ProductDatabase getInstance(Context ctx) {
        return lock.getDatabase(ctx);
    }

    public ProductDatabase(Context context) {
        // Version 4 is the schema onCreate builds. Raising it makes the helper call onUpgrade on
        // existing files, so each new version needs its own oldVersion step there.
        super(context, "satis.db", null, 4);
        this.context = context;
        this.columns = "barcode, name, price, stock, cost, unit, price2, min_stock, shelf, note, target_stock";
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        // The id links (customer_id, sale_id) carry no declared FOREIGN KEY, and enforcement stays
        // off for every connection this helper opens.
        db.setForeignKeyConstraintsEnabled(false);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Builds the whole version 4 schema at once, so a new file never passes through onUpgrade.
        // A new column must be added both here and as a step in onUpgrade.
        db.execSQL("CREATE TABLE catalog (barcode TEXT PRIMARY KEY, name TEXT NOT NULL) WITHOUT ROWID");
        db.execSQL("CREATE TABLE products (barcode TEXT PRIMARY KEY, name TEXT NOT NULL, price INTEGER NOT NULL, stock REAL NOT NULL DEFAULT 0, updated INTEGER NOT NULL, cost INTEGER NOT NULL DEFAULT 0, unit TEXT NOT NULL DEFAULT '', price2 INTEGER NOT NULL DEFAULT 0, min_stock REAL NOT NULL DEFAULT -1, shelf TEXT NOT NULL DEFAULT '', note TEXT NOT NULL DEFAULT '', skey TEXT NOT NULL DEFAULT '', target_stock REAL NOT NULL DEFAULT -1)");
        db.execSQL("CREATE TABLE customers (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, phone TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE sales (id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER NOT NULL, total INTEGER NOT NULL, pay TEXT NOT NULL, customer_id INTEGER, cash_received INTEGER, discount INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE sale_items (id INTEGER PRIMARY KEY AUTOINCREMENT, sale_id INTEGER NOT NULL, barcode TEXT, name TEXT NOT NULL, qty REAL NOT NULL, unit INTEGER NOT NULL, total INTEGER NOT NULL, uom TEXT NOT NULL DEFAULT '', cost INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE ledger (id INTEGER PRIMARY KEY AUTOINCREMENT, customer_id INTEGER NOT NULL, ts INTEGER NOT NULL, amount INTEGER NOT NULL, kind TEXT NOT NULL, sale_id INTEGER, note TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE cash_moves (id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER NOT NULL, kind TEXT NOT NULL, amount INTEGER NOT NULL, note TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE closings (id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER NOT NULL, expected INTEGER NOT NULL, counted INTEGER NOT NULL, note TEXT NOT NULL DEFAULT '')");
        // These statements use IF NOT EXISTS, like their copies in onUpgrade. On a new file they
        // behave the same as the plain CREATE statements around them.
        db.execSQL("CREATE TABLE IF NOT EXISTS stock_moves (id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER NOT NULL, barcode TEXT NOT NULL, name TEXT NOT NULL, qty REAL NOT NULL, kind TEXT NOT NULL, note TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_moves_ts ON stock_moves(ts)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_moves_code ON stock_moves(barcode)");
        db.execSQL("CREATE TABLE IF NOT EXISTS product_images (barcode TEXT PRIMARY KEY, img BLOB NOT NULL, updated INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX idx_sales_ts ON sales(ts)");
        db.execSQL("CREATE INDEX idx_items_sale ON sale_items(sale_id)");
        db.execSQL("CREATE INDEX idx_ledger_customer ON ledger(customer_id)");
        db.execSQL("CREATE INDEX idx_cash_ts ON cash_moves(ts)");
        db.execSQL("CREATE INDEX idx_closings_ts ON closings(ts)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps add up. A version 1 file runs all three blocks, a version 2 file the last two,
        // and a version 3 file only the last. newVersion is not read.
        if (oldVersion < 2) {
            // Adds the product and sale item columns that version 2 brought, each with a default
            // so that existing rows satisfy NOT NULL.
            for (String sql : (List<String>) CollectionsKt.listOf(new String[]{"ALTER TABLE products ADD COLUMN cost INTEGER NOT NULL DEFAULT 0", "ALTER TABLE products ADD COLUMN unit TEXT NOT NULL DEFAULT ''", "ALTER TABLE products ADD COLUMN price2 INTEGER NOT NULL DEFAULT 0", "ALTER TABLE products ADD COLUMN min_stock REAL NOT NULL DEFAULT -1", "ALTER TABLE products ADD COLUMN shelf TEXT NOT NULL DEFAULT ''", "ALTER TABLE products ADD COLUMN note TEXT NOT NULL DEFAULT ''", "ALTER TABLE products ADD COLUMN skey TEXT NOT NULL DEFAULT ''", "ALTER TABLE sale_items ADD COLUMN uom TEXT NOT NULL DEFAULT ''", "ALTER TABLE sale_items ADD COLUMN cost INTEGER NOT NULL DEFAULT 0"})) {
                db.execSQL(sql);
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS stock_moves (id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER NOT NULL, barcode TEXT NOT NULL, name TEXT NOT NULL, qty REAL NOT NULL, kind TEXT NOT NULL, note TEXT NOT NULL DEFAULT '')");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_moves_ts ON stock_moves(ts)");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_moves_code ON stock_moves(barcode)");
            List products;
            // All rows are read into a list and the cursor is closed before any UPDATE runs, so no
            // row is rewritten while a cursor is still walking the same table.
            try (Cursor c = db.rawQuery("SELECT barcode, name, note, shelf FROM products", null)) {
                List lst = CollectionsKt.createListBuilder();
                while (c.moveToNext()) {
                    lst.add(CollectionsKt.listOf(new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)}));
                }
                products = CollectionsKt.build(lst);
            }
            // rebuild the search key of every existing product
            ListIterator it = products.listIterator(0);
            while (it.hasNext()) {
                List item = (List) it.next();
                // The key is built from name, note and shelf joined by spaces, the same form
                // saveProduct uses. This lets upgraded rows match searches the same way as
                // products saved later.
                db.execSQL("UPDATE products SET skey = ? WHERE barcode = ?", new Object[]{SearchKeys.build(item.get(1) + " " + item.get(2) + " " + item.get(3)), item.get(0)});
            }
        }
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS product_images (barcode TEXT PRIMARY KEY, img BLOB NOT NULL, updated INTEGER NOT NULL)");
        }
        if (oldVersion < 4) {
            // Existing rows get -1, the same value onCreate gives as the column default.
            db.execSQL("ALTER TABLE products ADD COLUMN target_stock REAL NOT NULL DEFAULT -1");
        }
    }

    /**
     * Replaces the whole catalog with the tab-separated lines of input and returns how many rows
     * were inserted. The delete and all inserts share one transaction, so if a read or insert
     * throws, the earlier catalog stays in place. The reader is closed at the end, and with it the
     * caller's stream.
     */
    public final int importCatalog(InputStream input, Function1<Integer, ?> onProgress) throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Runs inside the transaction, so the old rows come back on rollback instead of
            // leaving an empty catalog.
            db.execSQL("DELETE FROM catalog");
            // With OR REPLACE, a barcode that appears twice keeps the name from its last line, and
            // count still goes up once for each line.
            SQLiteStatement ps = db.compileStatement("INSERT OR REPLACE INTO catalog(barcode, name) VALUES (?, ?)");
            int count = 0;
            // One compiled statement is reused for every row, with its bindings cleared each time.
            // try-with-resources closes both the statement and the reader, whatever way the block
            // exits.
            try (ps; BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8192)) {
                Iterator it = reader.lines().iterator();
                while (it.hasNext()) {
                    String line = (String) it.next();
                    // each line holds "barcode<TAB>name"
                    int p = StringsKt.indexOf(line, '\t', 0, false);
                    // A line with no tab, or with a tab as its first character, has no barcode and
                    // is skipped without being counted.
                    if (p > 0) {
                        String code = StringsKt.trim((CharSequence) line.substring(0, p)).toString();
                        // all-digit codes up to 14 characters are zero-padded to 14
                        if ((code.length() > 0) && (code.length() <= 14)) {
                            boolean allDigits = true;
                            for (int j = 0; j < code.length(); j++) {
                                char ch = code.charAt(j);
                                if (ch < '0' || ch > '9') {
                                    allDigits = false;
                                    break;
                                }
                            }
                            if (allDigits) {
                                // For example, "123" becomes "00000000000123". A 15-digit code, or
                                // one holding a letter, is stored as trimmed.
                                code = StringsKt.padStart(code, 14, '0');
                            }
                        }
                        // Everything after the first tab is the name, including any later tabs,
                        // trimmed at both ends.
                        String name = StringsKt.trim((CharSequence) line.substring(p + 1)).toString();
                        if (code.length() == 0 || name.length() == 0) {
                            continue;
                        }
                        ps.clearBindings();
                        ps.bindString(1, code);
                        ps.bindString(2, name);
                        ps.executeInsert();
                        count++;
                        // onProgress is called at 5000, 10000 and so on. A final count that is not
                        // a multiple of 5000 reaches the caller only through the return value.
                        if (count % 5000 == 0) {
                            onProgress.invoke(count);
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts or updates one product per CSV line and returns the number saved. The column order
     * is barcode, name, price, quantity, cost, unit, price2, shelf, note, minimum stock and target
     * stock. Each product is saved through saveProduct, whose transaction nests in this one, so
     * under Android's nested transaction rules a throw on any line rolls back the whole import.
     * The reader is closed at the end, and with it the caller's stream.
     */
    public final int importProductsCsv(InputStream input) throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            int count = 0;
            int lineNo = 0;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8), 8192)) {
                Iterator it = reader.lines().iterator();
                while (it.hasNext()) {
                    // Worked out before blank lines are skipped. Only the physical first line can
                    // be a header, so if that line is blank no header check takes place.
                    boolean firstLine = lineNo == 0;
                    lineNo++;
                    // After trimming, a leading byte-order mark is removed, so the first field of
                    // a file that starts with one still parses.
                    String raw = StringsKt.trimStart(StringsKt.trim((CharSequence) it.next()).toString(), '\ufeff');
                    if (raw.length() == 0) {
                        continue;
                    }
                    // the separator is whichever candidate occurs most often in the line
                    Iterator candidates = CollectionsKt.listOf(new Character[]{';', '\t', ','}).iterator();
                    Character bestC = null;
                    if (candidates.hasNext()) {
                        bestC = (Character) candidates.next();
                        if (candidates.hasNext()) {
                            char first = bestC.charValue();
                            int best = 0;
                            for (int i = 0; i < raw.length(); i++) {
                                if (raw.charAt(i) == first) {
                                    best++;
                                }
                            }
                            do {
                                Character c = (Character) candidates.next();
                                char ch = c.charValue();
                                int n = 0;
                                for (int i = 0; i < raw.length(); i++) {
                                    if (raw.charAt(i) == ch) {
                                        n++;
                                    }
                                }
                                // Only a strictly higher count replaces the current choice, so on
                                // a tie the earlier candidate wins, in the order ';', tab, ','.
                                // For "123;Tea, green;12,50", ';' and ',' both occur twice and ';'
                                // is chosen.
                                if (best < n) {
                                    best = n;
                                    bestC = c;
                                }
                            } while (candidates.hasNext());
                        }
                    }
                    // Splitting is plain character splitting with no limit. Each field is then
                    // trimmed and unquoted.
                    Iterable words = StringsKt.split(raw, new char[]{bestC != null ? bestC.charValue() : ';'}, false, 0);
                    ArrayList parts = new ArrayList(CollectionsKt.collectionSizeOrDefault(words, 10));
                    for (Object word : words) {
                        String w = StringsKt.trim((CharSequence) word).toString();
                        // strip surrounding quotes
                        int start = 0;
                        int end = w.length() - 1;
                        // Any run of quote marks is removed from each end, so "\"\"Tea\"\""
                        // becomes "Tea" and a field made only of quotes becomes empty.
                        while (start <= end && w.charAt(start) == '"') {
                            start++;
                        }
                        while (end >= start && w.charAt(end) == '"') {
                            end--;
                        }
                        parts.add(w.subSequence(start, end + 1).toString());
                    }
                    // A line needs at least a barcode column and a name column. Shorter lines are
                    // skipped.
                    if (!(parts.size() >= 2)) continue;
                    // a first line whose price column is not a number is a header
                    if (firstLine) {
                        // The first line is dropped as a header only when its third column is
                        // present, non-empty and not parseable as an amount. A first line with
                        // only two columns is handled as data.
                        String header = (String) (2 < parts.size() ? parts.get(2) : "");
                        if (NumberParser.parseAmount(header) == null && header.length() > 0) {
                            continue;
                        }
                    }
                    // Price and quantity fall back to 0 whenever they are missing or unparseable,
                    // even for an existing product. The later columns fall back to the existing
                    // value instead.
                    Long parsedPrice = NumberParser.parseAmount((String) (2 < parts.size() ? parts.get(2) : "0"));
                    long price = parsedPrice != null ? parsedPrice.longValue() : 0L;
                    Double parsedQty = NumberFormats.parseDecimal((String) (3 < parts.size() ? parts.get(3) : "0"));
                    double qty = parsedQty != null ? parsedQty.doubleValue() : 0.0d;
                    // A row with an empty name is skipped and not counted, even when its barcode
                    // is set.
                    if (((String) parts.get(1)).length() != 0) {
                        String barcode = (String) parts.get(0);
                        if (barcode.length() == 0) {
                            // Each product is saved before the next line is read, so several blank
                            // barcodes in one file get increasing numbers from nextBarcode.
                            barcode = nextBarcode();
                        }
                        String code = StringsKt.trim((CharSequence) barcode).toString();
                        if ((code.length() > 0) && (code.length() <= 14)) {
                            boolean allDigits = true;
                            for (int j = 0; j < code.length(); j++) {
                                char ch = code.charAt(j);
                                if (ch < '0' || ch > '9') {
                                    allDigits = false;
                                    break;
                                }
                            }
                            if (allDigits) {
                                code = StringsKt.padStart(code, 14, '0');
                            }
                        }
                        // The barcode is normalized here the same way findProduct and saveProduct
                        // normalize it, so the lookup and the later save use one key.
                        Product existing = findProduct(code);
                        // A new product starts from the parsed name, price and quantity. Its other
                        // fields come from the Product defaults, which then stand in wherever an
                        // optional column is empty.
                        Product p = existing == null ? new Product(code, (String) parts.get(1), price, qty) : existing;
                        String name = (String) parts.get(1);
                        String costText = listStringOrNull(parts, 4);
                        Long parsedCost;
                        long cost;
                        // Optional numeric columns follow one pattern: a non-empty text that
                        // parses wins, and otherwise the value of p is kept. For example, an empty
                        // cost column leaves an existing product's cost unchanged.
                        if (costText != null && (parsedCost = NumberParser.parseAmount(costText)) != null) {
                            cost = parsedCost;
                        } else {
                            cost = p.cost;
                        }
                        String unit = listStringOrNull(parts, 5);
                        if (unit == null) {
                            unit = p.unit;
                        }
                        String wholesaleText = listStringOrNull(parts, 6);
                        Long parsedWholesale;
                        long wholesalePrice;
                        if (wholesaleText != null && (parsedWholesale = NumberParser.parseAmount(wholesaleText)) != null) {
                            wholesalePrice = parsedWholesale;
                        } else {
                            wholesalePrice = p.price2;
                        }
                        String shelf = listStringOrNull(parts, 7);
                        if (shelf == null) {
                            shelf = p.shelf;
                        }
                        String note = listStringOrNull(parts, 8);
                        if (note == null) {
                            note = p.note;
                        }
                        String minStockText = listStringOrNull(parts, 9);
                        Double parsedMinStock;
                        double minStock;
                        if (minStockText != null && (parsedMinStock = NumberFormats.parseDecimal(minStockText)) != null) {
                            minStock = parsedMinStock;
                        } else {
                            minStock = p.minStock;
                        }
                        String targetText = listStringOrNull(parts, 10);
                        Double parsedTarget;
                        double target;
                        if (targetText != null && (parsedTarget = NumberFormats.parseDecimal(targetText)) != null) {
                            target = parsedTarget;
                        } else {
                            target = p.targetStock;
                        }
                        // New products are logged as "OPEN" and existing ones as "COUNT", both
                        // with reason "CSV". saveProduct logs a move only if the stock actually
                        // changed.
                        saveProduct(Product.copy(p, null, name, price, qty, cost, unit, wholesalePrice, minStock, shelf, note, target, 1), existing == null ? "OPEN" : "COUNT", "CSV");
                        count++;
                    }
                }
            }
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the element at i only when i is in range and the element is non-empty. Otherwise it
     * returns null, which callers treat as "keep the current value".
     */
    public static final String listStringOrNull(ArrayList list, int i) {
        String value = (String) (i >= 0 && i < list.size() ? list.get(i) : null);
        if (value != null && value.length() > 0) {
            return value;
        }
        return null;
    }

    /**
     * Finds the largest number after the "KD" prefix among product barcodes and returns the next
     * one. The SQL cast turns the text after the first two characters into an integer before MAX
     * compares the values.
     */
    public final String nextBarcode() {
        long max = 0;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(CAST(SUBSTR(barcode, 3) AS INTEGER)) FROM products WHERE barcode LIKE 'KD%'", null)) {
            if (c.moveToFirst()) {
                max = c.getLong(0);
            }
        }
        // Padded to at least six digits. If the largest stored code is KD000041, the result is
        // KD000042. Past 999999 the number simply grows longer.
        return "KD".concat(String.format("%06d", Arrays.copyOf(new Object[]{Long.valueOf(max + 1)}, 1)));
    }

    /**
     * range[0] and range[1] are the bounds of the half-open range. COALESCE makes the sum 0 when
     * no row of that kind falls in the range.
     */
    public static final long sumCashMoves(ProductDatabase database, String[] range, String kind) {
        long sum = 0;
        try (Cursor c = database.getReadableDatabase().rawQuery("SELECT COALESCE(SUM(amount),0) FROM cash_moves WHERE kind = ? AND ts >= ? AND ts < ?", new String[]{kind, range[0], range[1]})) {
            if (c.moveToFirst()) {
                sum = c.getLong(0);
            }
        }
        return sum;
    }

    /**
     * Sums the ledger over all customers together, which gives the total outstanding across every
     * account.
     */
    public final long ledgerBalance() {
        long balance = 0;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COALESCE(SUM(amount),0) FROM ledger", null)) {
            if (c.moveToFirst()) {
                balance = c.getLong(0);
            }
        }
        return balance;
    }

    /**
     * Returns the first column of the first row, or 0 when the query returns no rows.
     */
    public final int queryInt(String sql, String[] args) {
        int i = 0;
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            if (c.moveToFirst()) {
                i = c.getInt(0);
            }
        }
        return i;
    }

    /**
     * The WHERE clause and its arguments come from the same Pair from buildProductFilter, so the
     * placeholder count and bind order always agree.
     */
    public final List searchProducts(int filter, int lowStock, int limit, String query) {
        Pair filterQuery = buildProductFilter(filter, lowStock, query);
        String whereClause = (String) filterQuery.getFirst();
        String[] args = (String[]) filterQuery.getSecond();
        List products;
        // limit is joined into the SQL as a number, while every value from the query is bound
        // through args. Sorting is by name without regard to case.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + this.columns + " FROM products " + whereClause + " ORDER BY name COLLATE NOCASE LIMIT " + limit + " OFFSET 0", args)) {
            List lst = CollectionsKt.createListBuilder();
            while (c.moveToNext()) {
                lst.add(ProductDatabase.readProduct(c));
            }
            products = CollectionsKt.build(lst);
        }
        return products;
    }

    /**
     * Returns name, total quantity and total amount for each product sold in the range, largest
     * quantity first. Grouping is by barcode and name together, so one barcode sold under two
     * names gives two rows.
     */
    public final List topProducts(long from, long to, int limit) {
        List products;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT i.name, SUM(i.qty) AS q, SUM(i.total) FROM sale_items i JOIN sales s ON s.id = i.sale_id\n           WHERE s.ts >= ? AND s.ts < ? GROUP BY i.barcode, i.name ORDER BY q DESC LIMIT " + limit, new String[]{String.valueOf(from), String.valueOf(to)})) {
            List lst = CollectionsKt.createListBuilder();
            while (c.moveToNext()) {
                lst.add(new Triple(c.getString(0), Double.valueOf(c.getDouble(1)), Long.valueOf(c.getLong(2))));
            }
            products = CollectionsKt.build(lst);
        }
        return products;
    }

    /**
     * Looks up one product by its normalized barcode and returns null when no row matches.
     */
    public final Product findProduct(String barcode) {
        String key = StringsKt.trim((CharSequence) barcode).toString();
        // Trimmed first, then padded only when all 1 to 14 characters are ASCII digits. For
        // example, " 4006 " becomes "00000000004006", while "KD000042" stays as it is.
        if ((key.length() > 0) && (key.length() <= 14)) {
            boolean allDigits = true;
            for (int i = 0; i < key.length(); i++) {
                char ch = key.charAt(i);
                if (ch < '0' || ch > '9') {
                    allDigits = false;
                    break;
                }
            }
            if (allDigits) {
                key = StringsKt.padStart(key, 14, '0');
            }
        }
        Product product;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + this.columns + " FROM products WHERE barcode = ?", new String[]{key})) {
            product = c.moveToFirst() ? ProductDatabase.readProduct(c) : null;
        }
        return product;
    }

    /**
     * Indexes 0 to 10 follow the order of the columns field. Any SELECT passed here must list
     * exactly those columns in that order.
     */
    public static Product readProduct(Cursor c) {
        return new Product(c.getString(0), c.getString(1), c.getLong(2), c.getDouble(3), c.getLong(4), c.getString(5), c.getLong(6), c.getDouble(7), c.getString(8), c.getString(9), c.getDouble(10));
    }

    /**
     * Sets the name, price and stock of a product from a quick edit. It creates the product when
     * the barcode is unknown and logs any stock change through saveProduct.
     */
    public final void quickSetProduct(String barcode, String name, long price, double stock) {
        Product existing = findProduct(barcode);
        Product old;
        if (existing == null) {
            String code2 = StringsKt.trim((CharSequence) barcode).toString();
            if ((code2.length() > 0) && (code2.length() <= 14)) {
                boolean allDigits = true;
                for (int i = 0; i < code2.length(); i++) {
                    char ch = code2.charAt(i);
                    if (ch < '0' || ch > '9') {
                        allDigits = false;
                        break;
                    }
                }
                if (allDigits) {
                    code2 = StringsKt.padStart(code2, 14, '0');
                }
            }
            // A new product starts from an empty name and zero price and stock, so the whole
            // entered stock counts as the change that saveProduct logs.
            old = new Product(code2, "", 0L, 0.0d);
        } else {
            old = existing;
        }
        String barcode2 = StringsKt.trim((CharSequence) barcode).toString();
        if ((barcode2.length() > 0) && (barcode2.length() <= 14)) {
            boolean allDigits = true;
            for (int i2 = 0; i2 < barcode2.length(); i2++) {
                char ch = barcode2.charAt(i2);
                if (ch < '0' || ch > '9') {
                    allDigits = false;
                    break;
                }
            }
            if (allDigits) {
                barcode2 = StringsKt.padStart(barcode2, 14, '0');
            }
        }
        // Stock is rounded to three decimals: 2.34567 becomes round(2345.67) = 2346, and then
        // 2.346.
        Product product = Product.copy(old, barcode2, StringsKt.trim((CharSequence) name).toString(), price, Math.round(stock * 1000.) / 1000., 0L, null, 0L, 0.0d, null, null, 0.0d, 2032);
        // "OPEN" marks the first stock of a new barcode and "COUNT" a recount of an existing one.
        // The reason is left empty.
        saveProduct(product, existing == null ? "OPEN" : "COUNT", "");
    }

    /**
     * Inserts or updates one product, then records the change in stock as a stock move, all in one
     * transaction. kind and reason are written into that move. When called inside an outer
     * transaction, this transaction nests in it.
     */
    public final void saveProduct(Product product, String kind, String reason) {
        String note = product.note;
        String shelf = product.shelf;
        double stock = product.stock;
        String productName = product.name;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String code = StringsKt.trim((CharSequence) product.barcode).toString();
            if ((code.length() > 0) && (code.length() <= 14)) {
                boolean allDigits = true;
                for (int i = 0; i < code.length(); i++) {
                    char ch = code.charAt(i);
                    if (ch < '0' || ch > '9') {
                        allDigits = false;
                        break;
                    }
                }
                if (allDigits) {
                    code = StringsKt.padStart(code, 14, '0');
                }
            }
            Double oldStock;
            // The old stock is read inside the same transaction. Its absence decides between
            // insert and update, and its value is the base for the logged difference.
            try (Cursor c = db.rawQuery("SELECT stock FROM products WHERE barcode = ?", new String[]{code})) {
                oldStock = c.moveToFirst() ? Double.valueOf(c.getDouble(0)) : null;
            }
            ContentValues cv = new ContentValues();
            cv.put("name", StringsKt.trim((CharSequence) productName).toString());
            cv.put("price", Long.valueOf(product.price));
            cv.put("stock", Double.valueOf(Math.round(stock * 1000.) / 1000.));
            cv.put("updated", Long.valueOf(System.currentTimeMillis()));
            cv.put("cost", Long.valueOf(product.cost));
            cv.put("unit", StringsKt.trim((CharSequence) product.unit).toString());
            cv.put("price2", Long.valueOf(product.price2));
            cv.put("min_stock", Double.valueOf(product.minStock));
            cv.put("target_stock", Double.valueOf(product.targetStock));
            cv.put("shelf", StringsKt.trim((CharSequence) shelf).toString());
            cv.put("note", StringsKt.trim((CharSequence) note).toString());
            // The search key is rebuilt on every save from name, note and shelf, so edits to any
            // of the three show up in search.
            cv.put("skey", SearchKeys.build(productName + " " + note + " " + shelf));
            if (oldStock == null) {
                cv.put("barcode", code);
                db.insertOrThrow("products", null, cv);
            } else {
                db.update("products", cv, "barcode = ?", new String[]{code});
            }
            // Both the stored value and the difference are rounded to three decimals. For example,
            // an old stock of 5 and a new one of 7.5 logs +2.5, and a new product saved with stock
            // 3 logs +3. A difference of zero logs nothing.
            double diff = Math.round((stock - (oldStock != null ? oldStock.doubleValue() : 0.)) * 1000.) / 1000.;
            if (diff != 0.) {
                ProductDatabase.logStockMove(db, code, StringsKt.trim((CharSequence) productName).toString(), diff, kind, reason);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes into the caller's db and transaction. insertOrThrow throws on failure, which skips
     * the caller's setTransactionSuccessful, so the move and the stock change roll back together.
     */
    public static void logStockMove(SQLiteDatabase db, String code, String name, double qty, String kind, String note) {
        ContentValues values = new ContentValues();
        values.put("ts", Long.valueOf(System.currentTimeMillis()));
        values.put("barcode", code);
        values.put("name", name);
        values.put("qty", Double.valueOf(qty));
        values.put("kind", kind);
        values.put("note", StringsKt.trim((CharSequence) note).toString());
        db.insertOrThrow("stock_moves", null, values);
    }

    /**
     * Adds delta, which may be negative, to one product's stock and logs the move. It returns
     * false, having written nothing, when the barcode is unknown.
     */
    public final boolean adjustStock(String barcode, double delta, String note, Long unitCost) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String key = StringsKt.trim((CharSequence) barcode).toString();
            if ((key.length() > 0) && (key.length() <= 14)) {
                boolean allDigits = true;
                for (int j = 0; j < key.length(); j++) {
                    char ch = key.charAt(j);
                    if (ch < '0' || ch > '9') {
                        allDigits = false;
                        break;
                    }
                }
                if (allDigits) {
                    key = StringsKt.padStart(key, 14, '0');
                }
            }
            String name;
            try (Cursor c = db.rawQuery("SELECT name FROM products WHERE barcode = ?", new String[]{key})) {
                name = c.moveToFirst() ? c.getString(0) : null;
            }
            boolean found = name != null;
            if (found) {
                // The addition happens in SQL against the stored value, so it builds on the
                // current stock and not on a copy read earlier.
                db.execSQL("UPDATE products SET stock = stock + ?, updated = ? WHERE barcode = ?", new Object[]{Double.valueOf(Math.round(delta * 1000.) / 1000.), Long.valueOf(System.currentTimeMillis()), key});
                // Cost is replaced only when stock comes in (delta > 0) with a positive unit cost.
                // Removals and zero or null costs leave it unchanged.
                if (delta > 0. && unitCost != null && unitCost > 0) {
                    db.execSQL("UPDATE products SET cost = ? WHERE barcode = ?", new Object[]{unitCost, key});
                }
                // The logged quantity keeps its sign: a delta of -2.5 is logged as OUT with qty
                // -2.5. A delta of exactly 0 is logged as IN with qty 0.
                ProductDatabase.logStockMove(db, key, name, Math.round(delta * 1000.) / 1000., delta >= 0. ? "IN" : "OUT", note);
                db.setTransactionSuccessful();
            }
            // When the product is missing, setTransactionSuccessful is never called, so
            // endTransaction rolls the empty transaction back.
            return found;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes one sale, its items, the stock decreases and, for a credit sale, a ledger entry, all
     * in one transaction that commits all of these or none.
     */
    public final void recordSale(ArrayList lines, String paymentType, Long customerId, Long cashReceived, long requestedDiscount) throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            long now = System.currentTimeMillis();
            long subtotal = 0;
            for (int k = 0; k < lines.size(); k++) {
                CartLine line = (CartLine) lines.get(k);
                // Each line is rounded on its own before summing. For 3 at 250 plus 0.5 at 199,
                // this gives 750 + round(99.5) = 750 + 100 = 850.
                subtotal += Math.round(line.unitPrice * line.quantity);
            }
            // The discount is clamped to [0, subtotal]. With a subtotal of 850, a request of 900
            // becomes 850 and a total of 0, and -10 becomes 0. Kotlin's coerceIn throws when
            // subtotal is negative, which rolls back the sale.
            long discount = RangesKt.coerceIn(requestedDiscount, 0L, subtotal);
            long total = subtotal - discount;
            ContentValues cv = new ContentValues();
            cv.put("ts", Long.valueOf(now));
            cv.put("total", Long.valueOf(total));
            cv.put("pay", paymentType);
            cv.put("discount", Long.valueOf(discount));
            if (customerId != null) {
                cv.put("customer_id", customerId);
            }
            if (cashReceived != null) {
                cv.put("cash_received", cashReceived);
            }
            // The new row id links every item and the ledger entry to this sale.
            long saleId = db.insertOrThrow("sales", null, cv);
            for (int k = 0; k < lines.size(); k++) {
                CartLine line = (CartLine) lines.get(k);
                String code = null;
                if (line.barcode != null) {
                    code = StringsKt.trim((CharSequence) line.barcode).toString();
                    if ((code.length() > 0) && (code.length() <= 14)) {
                        boolean allDigits = true;
                        for (int j = 0; j < code.length(); j++) {
                            char ch = code.charAt(j);
                            if (ch < '0' || ch > '9') {
                                allDigits = false;
                                break;
                            }
                        }
                        if (allDigits) {
                            code = StringsKt.padStart(code, 14, '0');
                        }
                    }
                }
                long cost = 0;
                if (code != null) {
                    // The product's cost is copied onto the item at sale time, so later cost
                    // changes do not alter past sales. An unknown barcode gives cost 0.
                    try (Cursor c = db.rawQuery("SELECT cost FROM products WHERE barcode = ?", new String[]{code})) {
                        cost = c.moveToFirst() ? c.getLong(0) : 0;
                    }
                }
                ContentValues itemValues = new ContentValues();
                itemValues.put("sale_id", Long.valueOf(saleId));
                if (code != null) {
                    itemValues.put("barcode", code);
                }
                itemValues.put("name", line.name);
                itemValues.put("qty", Double.valueOf(line.quantity));
                itemValues.put("unit", Long.valueOf(line.unitPrice));
                // Computed with the same rounding as the subtotal, so the items add up to the
                // subtotal before the discount.
                itemValues.put("total", Long.valueOf(Math.round(line.quantity * (double) line.unitPrice)));
                itemValues.put("uom", line.uom);
                itemValues.put("cost", Long.valueOf(cost));
                db.insertOrThrow("sale_items", null, itemValues);
                if (code != null) {
                    // Stock drops by the raw quantity, not rounded to three decimals. An unknown
                    // barcode matches no row, and in this method the decrease is not written to
                    // stock_moves.
                    db.execSQL("UPDATE products SET stock = stock - ?, updated = ? WHERE barcode = ?", new Object[]{Double.valueOf(line.quantity), Long.valueOf(now), code});
                }
            }
            // Only credit sales with a customer add to the ledger. The amount is the total after
            // discount, as a positive debt.
            if (paymentType.equals("CREDIT") && customerId != null) {
                ContentValues cv2 = new ContentValues();
                cv2.put("customer_id", customerId);
                cv2.put("ts", Long.valueOf(now));
                cv2.put("amount", Long.valueOf(total));
                cv2.put("kind", "SALE");
                cv2.put("sale_id", Long.valueOf(saleId));
                db.insertOrThrow("ledger", null, cv2);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds a WHERE clause and its matching bind arguments for product lists and counts. Every
     * search token adds one clause with two arguments, and filter 2 adds one more at the end. An
     * empty query with filter 0 gives an empty string, so callers can append the result directly.
     */
    public static Pair<String, String[]> buildProductFilter(int filter, int lowStock, String query) {
        List<String> where = new ArrayList<String>();
        List<String> args = new ArrayList<String>();
        String q = StringsKt.trim((CharSequence) query).toString();
        // split the query on whitespace
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(q);
        Iterable pieces;
        // With no whitespace the whole trimmed query is one piece. An empty query gives the single
        // piece "", which the next loop drops.
        if (!matcher.find()) {
            pieces = CollectionsKt.listOf(q.toString());
        } else {
            ArrayList<String> split = new ArrayList<String>(10);
            int start = 0;
            do {
                split.add(q.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            split.add(q.subSequence(start, q.length()).toString());
            pieces = split;
        }
        ArrayList<String> toks = new ArrayList<String>();
        for (Object piece : pieces) {
            if (((String) piece).length() > 0) {
                toks.add((String) piece);
            }
        }
        // Clauses are joined with AND, so every token must match. For "tea 42" there are two
        // clauses, with arguments "%"+key("tea")+"%", "%tea%", "%"+key("42")+"%" and "%42%", where
        // key is SearchKeys.build.
        for (int i2 = 0; i2 < toks.size(); i2++) {
            String t = toks.get(i2);
            where.add("(skey LIKE ? OR barcode LIKE ?)");
            boolean allDigits = true;
            for (int j = 0; j < t.length(); j++) {
                if (!Character.isDigit(t.charAt(j))) {
                    allDigits = false;
                    break;
                }
            }
            // numeric tokens match barcodes without their leading zeros
            String digits = allDigits ? StringsKt.trimStart(t, '0') : t;
            // The first argument is for skey and the second for barcode, the same order as the
            // placeholders in the clause. A token of only zeros such as "000" is kept as it is,
            // because trimming it would leave nothing.
            args.add("%" + SearchKeys.build(t) + "%");
            args.add("%" + (digits.length() != 0 ? digits : t) + "%");
        }
        // Filter 1 keeps products with stock at or below zero.
        if (filter == 1) {
            where.add("stock <= 0");
        }
        // Filter 2 uses each product's own min_stock, or lowStock where min_stock is negative, -1
        // being the column default. Its argument is added after the token arguments because its
        // clause comes after theirs.
        if (filter == 2) {
            where.add("stock <= CASE WHEN min_stock >= 0 THEN min_stock ELSE ? END");
            args.add(String.valueOf(lowStock));
        }
        // Joined with " AND " and no prefix or postfix. With no clauses, no "WHERE" is emitted at
        // all.
        String whereSql = (!(where.isEmpty()) ? "WHERE " + CollectionsKt.joinToString(where, " AND ", "", "", -1, "...", null) : "");
        String[] argArray = args.toArray(new String[0]);
        return new Pair(whereSql, argArray);
    }

    /**
     * Takes up to 5000 low-stock products and pairs each with the threshold it was chosen by, then
     * sorts the pairs with the given comparators.
     */
    public final List listSortedProducts(int lowLimit) {
        List raw = listLowStock(lowLimit, 5000);
        ArrayList rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(raw, 10));
        ListIterator it = raw.listIterator(0);
        while (it.hasNext()) {
            Product product = (Product) it.next();
            // Same threshold rule as the SQL in listLowStock: a min_stock of 0 or more applies,
            // and otherwise lowLimit does.
            rows.add(new SupplyRow(product, product.minStock >= 0.0 ? product.minStock : lowLimit));
        }
        return CollectionsKt.sortedWith(rows, new CompositeComparator(1, new SortComparator(1)));
    }

    /**
     * Uses the same filter as searchProducts, so the count matches the rows that search would
     * return without its limit.
     */
    public final int countProducts(int filter, int lowStock, String q) {
        Pair filterQuery = buildProductFilter(filter, lowStock, q);
        String whereClause = (String) filterQuery.getFirst();
        String[] args = (String[]) filterQuery.getSecond();
        return this.queryInt("SELECT COUNT(*) FROM products ".concat(whereClause), args);
    }

    /**
     * Returns at most limit products, read with readProduct in the columns order.
     */
    public final List listLowStock(int threshold, int limit) {
        List products;
        // This uses the same threshold rule as filter 2 in buildProductFilter, with the lowest stock
        // first.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + this.columns + " FROM products WHERE stock <= CASE WHEN min_stock >= 0 THEN min_stock ELSE ? END ORDER BY stock, name LIMIT " + limit, new String[]{String.valueOf(threshold)})) {
            List lst = CollectionsKt.createListBuilder();
            while (c.moveToNext()) {
                lst.add(ProductDatabase.readProduct(c));
            }
            products = CollectionsKt.build(lst);
        }
        return products;
    }

    /**
     * Each customer's balance comes from a subquery over their ledger rows and is 0 when they have
     * none. Customers are sorted by name without regard to case.
     */
    public final List listCustomers() {
        List customers;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT c.id, c.name, c.phone, COALESCE((SELECT SUM(amount) FROM ledger WHERE customer_id = c.id), 0)\n           FROM customers c ORDER BY c.name COLLATE NOCASE", null)) {
            List lst = CollectionsKt.createListBuilder();
            while (c.moveToNext()) {
                lst.add(new Customer(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3)));
            }
            customers = CollectionsKt.build(lst);
        }
        return customers;
    }

    /**
     * Returns the new row id. insertOrThrow throws if the insert fails.
     */
    public final long addCustomer(String name, String phone) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", StringsKt.trim((CharSequence) name).toString());
        values.put("phone", StringsKt.trim((CharSequence) phone).toString());
        return db.insertOrThrow("customers", null, values);
    }

    /**
     * Each entry is a list of four strings: timestamp, amount, kind and note, newest first.
     * Payments appear as negative amounts.
     */
    public final List listLedger(long customerId) {
        List entries;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT ts, amount, kind, note FROM ledger WHERE customer_id = ? ORDER BY ts DESC", new String[]{String.valueOf(customerId)})) {
            List lst = CollectionsKt.createListBuilder();
            while (c.moveToNext()) {
                lst.add(CollectionsKt.listOf(new String[]{String.valueOf(c.getLong(0)), String.valueOf(c.getLong(1)), c.getString(2), c.getString(3)}));
            }
            entries = CollectionsKt.build(lst);
        }
        return entries;
    }

    /**
     * Returns the latest closing in the range, or null when there is none.
     */
    public final RegisterClosing findClosing(long from, long to) {
        RegisterClosing closing;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, ts, expected, counted, note FROM closings WHERE ts >= ? AND ts < ? ORDER BY ts DESC LIMIT 1", new String[]{String.valueOf(from), String.valueOf(to)})) {
            if (c.moveToFirst()) {
                closing = new RegisterClosing(c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getString(4));
            } else {
                closing = null;
            }
        }
        return closing;
    }

    /**
     * The LEFT JOIN keeps sales without a customer, with a null name. The item quantity is summed
     * per sale and is 0 when the sale has no items.
     */
    public final List listSales(long from, long to) {
        List rows;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT s.id, s.ts, s.total, s.pay, c.name, (SELECT COALESCE(SUM(qty),0) FROM sale_items WHERE sale_id = s.id), s.discount\n           FROM sales s LEFT JOIN customers c ON c.id = s.customer_id WHERE s.ts >= ? AND s.ts < ? ORDER BY s.ts DESC", new String[]{String.valueOf(from), String.valueOf(to)})) {
            List lst = CollectionsKt.createListBuilder();
            while (c.moveToNext()) {
                lst.add(new SaleRow(c.getLong(0), c.getLong(1), c.getLong(2), c.getString(3), c.getString(4), c.getDouble(5), c.getLong(6)));
            }
            rows = CollectionsKt.build(lst);
        }
        return rows;
    }

    public final List listSaleItems(long saleId) {
        List items;
        // Rows come back in insertion order by id, which is the order recordSale wrote the cart
        // lines.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT barcode, name, qty, unit, total, uom, cost FROM sale_items WHERE sale_id = ? ORDER BY id", new String[]{String.valueOf(saleId)})) {
            List lst = CollectionsKt.createListBuilder();
            while (c.moveToNext()) {
                lst.add(new SaleItem(c.getString(0), c.getString(1), c.getDouble(2), c.getLong(3), c.getLong(4), c.getString(5), c.getLong(6)));
            }
            items = CollectionsKt.build(lst);
        }
        return items;
    }

    /**
     * Writes the payment twice in one transaction: as a negative ledger amount, which lowers the
     * balance, and as a COLLECT cash move. A debt of 500 followed by a payment of 200 leaves a
     * balance of 300 and a COLLECT of 200.
     */
    public final void recordPayment(long customerId, long amount, String note) {
        long now;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            now = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("customer_id", Long.valueOf(customerId));
            values.put("ts", Long.valueOf(now));
            values.put("amount", Long.valueOf(-amount));
            values.put("kind", "PAYMENT");
            values.put("note", note);
            db.insertOrThrow("ledger", null, values);
            ContentValues cv = new ContentValues();
            cv.put("ts", Long.valueOf(now));
            cv.put("kind", "COLLECT");
            cv.put("amount", Long.valueOf(amount));
            cv.put("note", note);
            db.insertOrThrow("cash_moves", null, cv);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void addOpeningBalance(long customerId, long amount, String note) {
        // Zero or negative amounts write nothing. A single insert needs no explicit transaction.
        if (amount <= 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_id", Long.valueOf(customerId));
        values.put("ts", Long.valueOf(System.currentTimeMillis()));
        values.put("amount", Long.valueOf(amount));
        values.put("kind", "OPENING");
        values.put("note", note);
        db.insertOrThrow("ledger", null, values);
    }

    /**
     * kind is stored as given. summarizeSales totals only the kinds "OPEN", "COLLECT", "IN" and
     * "OUT".
     */
    public final void recordCashMove(long amount, String kind, String note) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ts", Long.valueOf(System.currentTimeMillis()));
        values.put("kind", kind);
        values.put("amount", Long.valueOf(amount));
        values.put("note", note);
        db.insertOrThrow("cash_moves", null, values);
    }

    public final List listCashMoves(long from, long to) {
        List moves;
        // Newest moves come first within the half-open range.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, ts, kind, amount, note FROM cash_moves WHERE ts >= ? AND ts < ? ORDER BY ts DESC", new String[]{String.valueOf(from), String.valueOf(to)})) {
            List lst = CollectionsKt.createListBuilder();
            while (c.moveToNext()) {
                lst.add(new CashEntry(c.getLong(0), c.getLong(1), c.getString(2), c.getLong(3), c.getString(4)));
            }
            moves = CollectionsKt.build(lst);
        }
        return moves;
    }

    /**
     * Lists stock moves in the range, for one barcode or, when barcode is null, for all. At most
     * limit rows are returned, newest first.
     */
    public final List listStockMoves(long from, long to, String barcode, int limit) {
        List binds = new ArrayList();
        binds.add(String.valueOf(from));
        binds.add(String.valueOf(to));
        String whereClause;
        // The barcode is added to binds after the two time bounds, matching the order of the
        // placeholders in whereClause.
        if (barcode != null) {
            String code2 = StringsKt.trim((CharSequence) barcode).toString();
            if ((code2.length() > 0) && (code2.length() <= 14)) {
                boolean allDigits = true;
                for (int j = 0; j < code2.length(); j++) {
                    char ch = code2.charAt(j);
                    if (ch < '0' || ch > '9') {
                        allDigits = false;
                        break;
                    }
                }
                if (allDigits) {
                    code2 = StringsKt.padStart(code2, 14, '0');
                }
            }
            binds.add(code2);
            whereClause = "ts >= ? AND ts < ? AND barcode = ?";
        } else {
            whereClause = "ts >= ? AND ts < ?";
        }
        List moves;
        // Moves logged in the same millisecond are ordered by id, so the most recently inserted
        // comes first.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, ts, barcode, name, qty, kind, note FROM stock_moves WHERE " + whereClause + " ORDER BY ts DESC, id DESC LIMIT " + limit, (String[]) binds.toArray(new String[0]))) {
            List lst = CollectionsKt.createListBuilder();
            while (c.moveToNext()) {
                lst.add(new StockMove(c.getLong(0), c.getLong(1), c.getString(2), c.getString(3), c.getDouble(4), c.getString(5), c.getString(6)));
            }
            moves = CollectionsKt.build(lst);
        }
        return moves;
    }

    /**
     * Totals the sales in the range by payment type and adds the sums of the four cash move kinds
     * over the same range.
     */
    public final SalesSummary summarizeSales(long from, long to) {
        String[] range = new String[]{String.valueOf(from), String.valueOf(to)};
        int count = 0;
        long total = 0;
        long cash = 0;
        long card = 0;
        long credit = 0;
        long discount = 0;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT pay, COUNT(*), COALESCE(SUM(total),0), COALESCE(SUM(discount),0) FROM sales WHERE ts >= ? AND ts < ? GROUP BY pay", range)) {
            while (c.moveToNext()) {
                int n = c.getInt(1);
                long sum = c.getLong(2);
                count += n;
                total += sum;
                discount += c.getLong(3);
                // Each pay value forms one group, so each bucket is set at most once. Sales of any
                // other pay value still add to count, total and discount but to no bucket.
                String mode = c.getString(0);
                if (mode != null) {
                    switch (mode) {
                        case "CARD": {
                            card = sum;
                            break;
                        }
                        case "CASH": {
                            cash = sum;
                            break;
                        }
                        case "CREDIT": {
                            credit = sum;
                            break;
                        }
                    }
                }
            }
        }
        // total is after discounts, since sales.total is stored net, and discount is reported
        // separately.
        return new SalesSummary(count, total, cash, card, credit, sumCashMoves(this, range, "OPEN"), sumCashMoves(this, range, "COLLECT"), sumCashMoves(this, range, "IN"), sumCashMoves(this, range, "OUT"), discount);
    }

    /**
     * Stores or removes the image of one barcode under its normalized key.
     */
    public final void saveProductImage(String barcode, byte[] image) {
        String key = StringsKt.trim((CharSequence) barcode).toString();
        if ((key.length() > 0) && (key.length() <= 14)) {
            boolean allDigits = true;
            for (int j = 0; j < key.length(); j++) {
                char ch = key.charAt(j);
                if (ch < '0' || ch > '9') {
                    allDigits = false;
                    break;
                }
            }
            if (allDigits) {
                key = StringsKt.padStart(key, 14, '0');
            }
        }
        // A null image deletes the stored one. No row for the key means nothing is deleted.
        if (image == null) {
            getWritableDatabase().delete("product_images", "barcode = ?", new String[]{key});
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("barcode", key);
        values.put("img", image);
        values.put("updated", Long.valueOf(System.currentTimeMillis()));
        // CONFLICT_REPLACE means a barcode keeps only its latest image.
        db.insertWithOnConflict("product_images", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the catalog name of a barcode, or null. Codes are padded here the same way as in
     * importCatalog, so "123" finds the row stored as "00000000000123".
     */
    public final String findCatalogName(String barcode) {
        SQLiteDatabase db = getReadableDatabase();
        String key = StringsKt.trim((CharSequence) barcode).toString();
        if ((key.length() > 0) && (key.length() <= 14)) {
            boolean allDigits = true;
            for (int j = 0; j < key.length(); j++) {
                char ch = key.charAt(j);
                if (ch < '0' || ch > '9') {
                    allDigits = false;
                    break;
                }
            }
            if (allDigits) {
                key = StringsKt.padStart(key, 14, '0');
            }
        }
        String name;
        try (Cursor c = db.rawQuery("SELECT name FROM catalog WHERE barcode = ?", new String[]{key})) {
            name = c.moveToFirst() ? c.getString(0) : null;
        }
        return name;
    }
}
