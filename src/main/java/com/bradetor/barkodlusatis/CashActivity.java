/*
 * Builds a frame once in onCreate around a lazily created column, then empties and refills that
 * column from the database in refresh, which runs on every onResume. The database and the column
 * come from two Lazy fields filled on first getValue by CashMenuAction kinds 0 and 1. The three
 * database getters return that same instance. Buttons hand control to CashMenuAction kinds 2 to 7,
 * and rows hand long presses to DeleteMovementListener. showMovementDialog is the one form opened
 * from this class; its Save goes to CashSalesCallback kind 0 along with the movement kind.
 */
package com.bradetor.barkodlusatis;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.actions.CashEntry;
import app.actions.CashMenuAction;
import app.actions.CashSalesCallback;
import app.actions.CollectionDialogAction;
import app.actions.DeleteMovementListener;
import app.actions.DialogUtil;
import app.actions.ProductDatabase;
import app.actions.SalesSummary;
import app.actions.SalesUi;
import app.actions.TextFieldSpec;
import app.misc.DateLabels;
import app.misc.NumberParser;
import app.misc.Strings;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

/**
 * Kasa (cash drawer): today's expected cash (opening + cash sales + collections + in − out), the
 * opening, cash in / out, end of day, credit collections and today's movements (long press deletes).
 */
public final class CashActivity extends AppCompatActivity {

    /**
     * Created on first getValue from CashMenuAction kind 0 and then kept; getDb casts it to
     * ProductDatabase on each call.
     */
    public final Lazy db = LazyKt.lazy(new CashMenuAction(this, 0));
    /**
     * The root column: onCreate hands it to showWithHeader and refresh clears and refills it, so
     * both must see this one lazy instance.
     */
    public final Lazy column = LazyKt.lazy(new CashMenuAction(this, 1));
    public final CollectionDialogAction dp = new CollectionDialogAction(this, 1);

    public final ProductDatabase getDb() {
        return (ProductDatabase) db.getValue();
    }

    /**
     * getDatabase and getRepository are aliases that return the very same lazily built database as
     * getDb.
     */
    public final ProductDatabase getDatabase() {
        return getDb();
    }

    public final ProductDatabase getRepository() {
        return getDb();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the frame is built here; the content is left to refresh, which onResume runs right
        // after, on first start too.
        SalesUi.INSTANCE.showWithHeader(this, Strings.localized("Kasa", "Cash"), (LinearLayout) column.getValue());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so totals and movements changed elsewhere show when
        // the user comes back.
        refresh();
    }

    private int px(int value) {
        // Passes the value through dp and takes the int of the Number it returns; used for
        // padding.
        return ((Number) dp.invoke(value)).intValue();
    }

    private TextView line(String text, float size, int color, boolean bold) {
        TextView view = SalesUi.createLabel(this, text, size, color, bold);
        view.setPadding(0, px(2), 0, px(2));
        return view;
    }

    /** Rebuilds today's summary card, the buttons and today's movement list. */
    public final void refresh() {
        LinearLayout root = (LinearLayout) column.getValue();
        // Clearing first makes refresh repeatable: without it each resume would add another card,
        // button set and list under the old ones.
        root.removeAllViews();
        // The pair holds the start and end of today; the same two bounds feed both the summary and
        // the movement list, so the card and the rows describe one day.
        kotlin.Pair<Long, Long> today = DateLabels.getDayRange(0);
        long dayStart = today.getFirst();
        long dayEnd = today.getSecond();
        SalesSummary summary = getDb().summarizeSales(dayStart, dayEnd);

        LinearLayout card = SalesUi.createCard(this);
        card.addView(line(Strings.localized("Olması gereken nakit", "Expected cash"), 13, SalesUi.colorMuted, true));
        // The large figure is the derived total, and the five lines below show its parts, e.g.
        // opening 10000 + cash 25000 + collections 5000 + in 0 − out 3000 gives 37000 kuruş, shown
        // as "370,00 ₺".
        card.addView(line(NumberParser.format(summary.expected()), 30, SalesUi.colorPrimary, true));
        card.addView(line(Strings.localized("Açılış: ", "Opening: ") + NumberParser.format(summary.opening), 14, SalesUi.colorText, false));
        card.addView(line(Strings.localized("+ Nakit satış: ", "+ Cash sales: ") + NumberParser.format(summary.cash), 14, SalesUi.colorText, false));
        card.addView(line(Strings.localized("+ Tahsilat: ", "+ Collections: ") + NumberParser.format(summary.collections), 14, SalesUi.colorText, false));
        card.addView(line(Strings.localized("+ Giriş: ", "+ Cash in: ") + NumberParser.format(summary.cashIn), 14, SalesUi.colorText, false));
        card.addView(line(Strings.localized("− Çıkış: ", "− Cash out: ") + NumberParser.format(summary.cashOut), 14, SalesUi.colorText, false));
        card.addView(line(Strings.localized("Kart ve veresiye satışlar çekmeceye girmez.", "Card and credit sales don't go into the drawer."), 11.5f, SalesUi.colorMuted, false));
        root.addView(card);

        // Each button carries a CashMenuAction of its own kind; end of day (kind 3) is the only
        // one in the primary style.
        root.addView(SalesUi.createSecondaryButton(this, Strings.localized("Kasa açılışı", "Opening cash"), new CashMenuAction(this, 2)), SalesUi.marginLayoutParams(this, 12));
        root.addView(SalesUi.createSecondaryButton(this, Strings.localized("+ Giriş", "+ Cash in"), new CashMenuAction(this, 4)), SalesUi.marginLayoutParams(this, 10));
        root.addView(SalesUi.createSecondaryButton(this, Strings.localized("− Çıkış", "− Cash out"), new CashMenuAction(this, 5)), SalesUi.marginLayoutParams(this, 10));
        root.addView(SalesUi.createSecondaryButton(this, Strings.localized("Veresiye tahsilatı", "Collect credit"), new CashMenuAction(this, 6)), SalesUi.marginLayoutParams(this, 10));
        root.addView(SalesUi.createPrimaryButton(this, Strings.localized("Gün sonu", "End of day"), new CashMenuAction(this, 3)), SalesUi.marginLayoutParams(this, 10));
        root.addView(SalesUi.createSecondaryButton(this, Strings.localized("Müşteriler / veresiye defteri", "Customers / credit book"), new CashMenuAction(this, 7)), SalesUi.marginLayoutParams(this, 10));

        TextView heading = line(Strings.localized("Bugünün hareketleri", "Today's movements"), 15, SalesUi.colorText, true);
        heading.setPadding(0, px(18), 0, px(4));
        root.addView(heading);
        List moves = getDb().listCashMoves(dayStart, dayEnd);
        if (moves.isEmpty()) {
            root.addView(line(Strings.localized("Bugün hareket yok.", "No movements today."), 13, SalesUi.colorMuted, false));
            // Returns early, so the long-press hint is added only when at least one movement
            // exists.
            return;
        }
        root.addView(line(Strings.localized("Silmek için harekete uzun basın.", "Long-press a movement to delete it."), 11.5f, SalesUi.colorMuted, false));
        // Locale.US keeps the HH:mm digits Western whatever the device language; the time zone is
        // the device default.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        for (Object item : moves) {
            CashEntry move = (CashEntry) item;
            String label = kindLabel(move.kind);
            // Only OUT rows get a minus before the formatted amount and the danger colour, e.g. an
            // OUT of 1500 reads "− 15,00 ₺"; other kinds show the amount as stored.
            String sign = "OUT".equals(move.kind) ? "− " : "";
            // A note is appended in brackets only when it is non-null and non-empty, so a blank
            // note leaves no empty "()".
            String text = timeFormat.format(new Date(move.timestamp)) + "   " + label + "   " + sign + NumberParser.format(move.amount)
                    + (move.note != null && move.note.length() > 0 ? "   (" + move.note + ")" : "");
            TextView row = line(text, 14, "OUT".equals(move.kind) ? SalesUi.colorDanger : SalesUi.colorText, false);
            row.setPadding(0, px(8), 0, px(8));
            row.setLongClickable(true);
            // Each row gets its own listener holding this CashEntry and its shown label; long
            // clicks are enabled just above.
            row.setOnLongClickListener(new DeleteMovementListener(this, label, move));
            root.addView(row);
        }
    }

    private static String kindLabel(String kind) {
        switch (kind) {
            case "OPEN":
                return Strings.localized("Açılış", "Opening");
            case "IN":
                return Strings.localized("Giriş", "Cash in");
            case "OUT":
                return Strings.localized("Çıkış", "Cash out");
            case "COLLECT":
                return Strings.localized("Tahsilat", "Collection");
            default:
                // An unknown kind falls back to its raw code, so it still appears in the list.
                return kind;
        }
    }

    /** Amount and note form for a cash in ("IN") or cash out ("OUT"); CashSalesCallback kind 0 saves it. */
    public final void showMovementDialog(String kind) {
        // Any kind other than "IN", a misspelled one included, gets the cash-out title; the kind
        // itself goes unchanged to CashSalesCallback.
        String title = "IN".equals(kind) ? Strings.localized("Kasaya giriş", "Cash in") : Strings.localized("Kasadan çıkış", "Cash out");
        DialogUtil.showFormDialog(this, title, CollectionsKt.listOf(new TextFieldSpec[]{
                        new TextFieldSpec(Strings.localized("Tutar (₺)", "Amount (₺)"), 8194, null, null, 28),
                        new TextFieldSpec(Strings.localized("Açıklama (isteğe bağlı)", "Note (optional)"), 0, null, null, 30)}),
                Strings.localized("Kaydet", "Save"), null, null, null, null, new CashSalesCallback(this, 0, kind), 240);
    }
}
