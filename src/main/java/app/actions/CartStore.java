package app.actions;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Current sale basket, kept in SharedPreferences.
 */
public abstract class CartStore {

    /**
     * Holds CartLine objects for the whole process; save writes them under "satirlar".
     */
    public static final java.util.ArrayList lines = new java.util.ArrayList();

    /**
     * Uses the same unit as unitPrice. save and setDiscount keep it between 0 and the current
     * total.
     */
    public static long discount = 0;

    /**
     * Switches priceFor to price2 and is saved with the basket.
     */
    public static boolean wholesale = false;

    public static boolean loaded = false;

    /**
     * Adds the quantity to the line with the same barcode and unit price, or appends a new line.
     * Barcodes of up to 14 digits are normalized to 14 characters.
     */
    public static void addLine(Context ctx, String barcode, String name, long unitPrice, double quantity, String uom) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(uom, "uom");
        String normalized = null;
        if (barcode != null) {
            normalized = StringsKt.trim((CharSequence) barcode).toString();
            if (!normalized.isEmpty() && normalized.length() <= 14) {
                int i = 0;
                while (true) {
                    if (i < normalized.length()) {
                        char c = normalized.charAt(i);
                        // ':' is the character after '9', so any non-digit stops the loop and
                        // leaves the barcode unnormalized.
                        if ('0' > c || c >= ':') {
                            break;
                        }
                        i++;
                    } else {
                        normalized = StringsKt.padStart(normalized, 14, '0');
                        break;
                    }
                }
            }
        }
        Object match = null;
        // A null barcode never matches, so each add without one appends a new line.
        if (normalized != null) {
            Iterator it = lines.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                CartLine line = (CartLine) next;
                // The same barcode at a different unit price stays on its own line, for example
                // after toggling wholesale.
                if (Intrinsics.areEqual(line.barcode, normalized) && line.unitPrice == unitPrice) {
                    match = next;
                    break;
                }
            }
        }
        CartLine existingCartLine = (CartLine) match;
        if (existingCartLine != null) {
            // Rounding to three decimals keeps floating-point drift out, so 0.1 + 0.2 is stored as
            // 0.3.
            existingCartLine.quantity = ((double) Math.round((existingCartLine.quantity + quantity) * 1000.0d)) / 1000.0d;
        } else {
            lines.add(new CartLine(normalized, name, unitPrice, ((double) Math.round(quantity * 1000.0d)) / 1000.0d, uom));
        }
        // Every add is written out immediately.
        save(ctx);
    }

    public static long calculateTotal() {
        Iterator it = lines.iterator();
        long total = 0L;
        while (it.hasNext()) {
            CartLine line = (CartLine) it.next();
            // Each line is rounded before summing. Price 333 at quantity 0.5 adds 167, and an
            // empty cart totals 0.
            total += Math.round(((double) line.unitPrice) * line.quantity);
        }
        return total;
    }

    /**
     * Wholesale price when wholesale mode is on and the product has one, else the regular price.
     */
    public static long priceFor(Product p) {
        Intrinsics.checkNotNullParameter(p, "p");
        // A price2 of 0 or less means the product has no wholesale price.
        if (wholesale && p.price2 > 0) {
            return p.price2;
        }
        return p.price;
    }

    public static void save(Context ctx) {
        try {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            JSONArray array = new JSONArray();
            Iterator it = lines.iterator();
            Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
            while (it.hasNext()) {
                Object next = it.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                CartLine line = (CartLine) next;
                JSONObject entry = new JSONObject();
                String str = line.barcode;
                if (str == null) {
                    // JSONObject.put drops a key given null, so the empty string keeps "b" in
                    // every entry.
                    str = "";
                }
                array.put(entry.put("b", str).put("n", line.name).put("u", line.unitPrice).put("q", line.quantity).put("m", line.uom));
            }
            // The discount is re-clamped against the current total, so shrinking the cart also
            // lowers a discount that now exceeds it.
            discount = RangesKt.coerceIn(discount, 0L, calculateTotal());
            // apply() writes asynchronously, while the static fields already hold the new values.
            ctx.getSharedPreferences("sepet", 0).edit().putString("satirlar", array.toString()).putLong("indirim", discount).putBoolean("toptan", wholesale).apply();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the basket that save wrote to "sepet" back into lines, discount and wholesale. It runs
     * once per process; later calls keep the lines already in memory.
     */
    public static void load(Context ctx) {
        if (loaded) {
            return;
        }
        loaded = true;
        android.content.SharedPreferences prefs = ctx.getSharedPreferences("sepet", 0);
        lines.clear();
        try {
            JSONArray array = new JSONArray(prefs.getString("satirlar", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                String barcode = o.optString("b", "");
                lines.add(new CartLine(barcode.isEmpty() ? null : barcode, o.optString("n", ""), o.optLong("u"), o.optDouble("q", 1.0), o.optString("m", "")));
            }
        } catch (JSONException e) {
            // A damaged entry leaves the lines read so far.
        }
        wholesale = prefs.getBoolean("toptan", false);
        discount = RangesKt.coerceIn(prefs.getLong("indirim", 0L), 0L, calculateTotal());
    }

    public static void setDiscount(Context ctx, long cent) {
        // Negative input becomes 0, and input above the total becomes the total.
        discount = RangesKt.coerceIn(cent, 0L, calculateTotal());
        save(ctx);
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
