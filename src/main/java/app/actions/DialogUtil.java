/*
 * Builds the app's AlertDialog prompts (a button list, a confirmation, a form of text fields and a
 * plain choice list), and also holds license, trial-clock, device-code, database and Google Drive
 * backup helpers. The static dialog builders follow one pattern: build a view or message, add a
 * localized cancel button, attach DialogKeyListener.INSTANCE and an optional DismissHandler, then
 * show. The instance methods use double-checked locking on static fields (suggestionCache,
 * ProductDatabase.instance), with the instance as the lock. backupToDrive gets a token and calls
 * uploadBackup to checkpoint, copy, upload and prune, then records the result in the "drive"
 * preferences. licenseState and remainingTrialDays both compare the stored license against
 * trialClock.
 */
package app.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import app.drive.DriveFolderService;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.io.CloseableKt;
import app.misc.DriveAccountHelper;
import app.misc.Strings;

public final class DialogUtil {

    /**
     * dialogs, suggestions and backup are separate instances, and the synchronized instance
     * methods lock on whichever instance they are called through, so calls made through different
     * instances do not exclude each other.
     */
    public static final DialogUtil dialogs = new DialogUtil();

    /**
     * showFormDialog reaches suggestionAdapter through this instance, so the one-time load of the
     * suggestion list locks on it.
     */
    public static final DialogUtil suggestions = new DialogUtil();

    // Her seçenek ayrı bir düğmedir; dokunulan sıranın indeksi onPick'e verilir.
    public static void showListDialog(final Activity act, final String title,
                                      final String description,
                                      final List options,
                                      final Function0 onDismiss,
                                      final Function1 onPick) {
        // The holder is filled only after create(), but each LambdaAction built in the loop keeps
        // this reference, so the buttons can reach the dialog even though it does not exist when
        // they are made.
        final kotlin.jvm.internal.Ref.ObjectRef holder = new kotlin.jvm.internal.Ref.ObjectRef();
        final DpFunction dp = new DpFunction(act, 2);
        final LinearLayout box = new LinearLayout(act);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(((Number) dp.apply(20)).intValue(), ((Number) dp.apply(8)).intValue(),
                ((Number) dp.apply(20)).intValue(), ((Number) dp.apply(4)).intValue());
        if (description != null) {
            final TextView note = SalesUi.createLabel(act, description, 15, SalesUi.colorText, true);
            note.setGravity(Gravity.CENTER);
            note.setPadding(0, 0, 0, ((Number) dp.apply(10)).intValue());
            box.addView(note);
        }
        // The index is kept by hand next to the for-each; the negative check catches int overflow
        // past Integer.MAX_VALUE options and throws.
        int index = 0;
        for (Object option : options) {
            final int next = index + 1;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Each option must be a Pair of a String label and a Number background color; anything
            // else fails these casts with ClassCastException.
            final Pair item = (Pair) option;
            // onPick gets the index of the tapped option through LambdaAction, e.g. the third
            // option passes 2.
            final Button button = SalesUi.createPrimaryButton(act, (String) item.getFirst(),
                    new LambdaAction(holder, onPick, index));
            button.setBackground(SalesUi.createRoundedBackground(((Number) item.getSecond()).intValue(), 14, act, null));
            button.setTextSize(17);
            button.setMinHeight(((Number) dp.apply(58)).intValue());
            button.setMinimumHeight(((Number) dp.apply(58)).intValue());
            // The first button gets a top margin of 0 and each later one 10, so spacing appears
            // only between buttons.
            box.addView(button, SalesUi.marginLayoutParams(act, index == 0 ? 0 : 10));
            index = next;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(title);
        builder.setView(box);
        builder.setNegativeButton(Strings.localized("Vazgeç", "Cancel"), null);
        final Dialog dialog = builder.create();
        holder.element = dialog;
        dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
        if (onDismiss != null) {
            ((Dialog) holder.element).setOnDismissListener(new DismissHandler(onDismiss, 3));
        }
        ((Dialog) holder.element).show();
    }

    public static final DialogUtil backup = new DialogUtil();

    /**
     * Only act and msg are null-checked here; title and confirmLabel go to the builder unchecked.
     */
    public static void showConfirmDialog(Activity act, String title, String msg, String confirmLabel, boolean destructive, Function0 onDismiss, Function0 onConfirm) {
        AlertDialog.Builder b;
        AlertDialog d;
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(msg, "message");
        b = new AlertDialog.Builder(act);
        b.setTitle(title);
        b.setMessage(msg);
        // The positive button runs onConfirm through DialogClickHandler variant 0, while cancel
        // has a null listener and so only closes the dialog.
        b.setPositiveButton(confirmLabel, new DialogClickHandler(0, onConfirm));
        b.setNegativeButton(Strings.localized("Vazgeç", "Cancel"), null);
        d = b.create();
        d.setOnKeyListener(DialogKeyListener.INSTANCE);
        if (onDismiss != null) {
            d.setOnDismissListener(new DismissHandler(onDismiss, 1));
        }
        d.show();
        // The color is set after show() because AlertDialog creates its buttons when shown, and
        // getButton returns null before that.
        if (destructive) {
            d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(SalesUi.colorDanger);
        }
    }

    // mask'ta 16 biti yoksa onay düğmesi kırmızı gösterilir.
    public static void showConfirmDialogDefaults(Activity activity, String title, String message, String confirmLabel, Function0 onConfirm, int mask) {
        // For example, mask 0 gives destructive true and a red button, and mask 16 gives false.
        showConfirmDialog(activity, title, message, confirmLabel, (mask & 16) == 0, null, onConfirm);
    }

    // android_id'nin SHA-256 özetinden türetilen, cihaza bağlı kısa kod ("BS-" ile başlar).
    public static String deviceHash(Context ctx) {
        try {
            byte[] digest;
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            String str = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
            // A missing android_id falls back to a fixed string, so all such devices get the same
            // code.
            if (str == null) {
                str = "unknown";
            }
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] bytes = ("barkodlusatis:" + str).getBytes(Charsets.UTF_8);
            digest = instance.digest(bytes);
            StringBuilder sb = new StringBuilder();
            sb.append("");
            int i = 0;
            // Each digest byte becomes two uppercase hex digits, and the separators are empty, so
            // the 32-byte SHA-256 output yields 64 characters.
            for (Byte b2 : digest) {
                byte byteValue = b2.byteValue();
                i++;
                if (i > 1) {
                    sb.append((CharSequence) "");
                }
                sb.append((CharSequence) String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(byteValue)}, 1)));
            }
            sb.append((CharSequence) "");
            // Only the first 12 hex characters (the first 6 bytes) are kept, split into three
            // groups of 4 and joined with dashes, giving a code shaped BS-XXXX-XXXX-XXXX.
            return "BS-" + String.join("-", kotlin.text.StringsKt.chunked(kotlin.text.StringsKt.take(sb.toString(), 12), 4));
        } catch (Throwable th) {
            // rethrow lets the checked exception from MessageDigest.getInstance escape unchanged,
            // without deviceHash declaring it.
            throw rethrow(th);
        }
    }

    // mask'taki bitler verilmeyen isteğe bağlı parametreleri gösterir:
    // 16 açıklama, 32 kapanış geri çağrısı, 64 nötr düğme, 128 ek görünüm.
    public static void showFormDialog(final Activity activity, final String title, final List list, String confirmLabel, final String description, final Function0 onDismiss, final Pair neutralButton, final View view, Function1 callback, int mask) {
        String shownDescription;
        // For example, mask 96 (32 + 64) drops onDismiss and the neutral button but keeps the
        // description and the extra view.
        if ((mask & 16) != 0) {
            shownDescription = null;
        } else {
            shownDescription = description;
        }
        Function0 shownOnDismiss;
        if ((mask & 32) != 0) {
            shownOnDismiss = null;
        } else {
            shownOnDismiss = onDismiss;
        }
        Pair shownNeutralButton;
        if ((mask & 64) != 0) {
            shownNeutralButton = null;
        } else {
            shownNeutralButton = neutralButton;
        }
        View shownView;
        if ((mask & 128) != 0) {
            shownView = null;
        } else {
            shownView = view;
        }
        Intrinsics.checkNotNullParameter(activity, "act");
        Intrinsics.checkNotNullParameter(title, "title");
        final DpFunction dp = new DpFunction(activity, 1);
        final LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(((Number) dp.apply(20)).intValue(), ((Number) dp.apply(8)).intValue(),
                ((Number) dp.apply(20)).intValue(), ((Number) dp.apply(0)).intValue());
        if (shownDescription != null) {
            final TextView descriptionView = SalesUi.createLabel(activity, shownDescription, 13.5f, SalesUi.colorMuted, false);
            descriptionView.setPadding(0, 0, 0, ((Number) dp.apply(8)).intValue());
            box.addView(descriptionView);
        }
        if (shownView != null) {
            // A View can have only one parent, so the view is detached from any earlier parent
            // first; otherwise addView would throw IllegalStateException when the same view is
            // reused.
            final ViewParent parentBox = shownView.getParent();
            final ViewGroup parentBox2 = parentBox instanceof ViewGroup ? (ViewGroup) parentBox : null;
            if (parentBox2 != null) {
                parentBox2.removeView(shownView);
            }
            box.addView(shownView);
        }
        // fields keeps the inputs in the same order as the specs and is handed to the show
        // listener together with the callback.
        final ArrayList<EditText> fields = new ArrayList<>(list.size());
        // This is an unchecked cast, so every element of list must be a TextFieldSpec or the loop
        // throws ClassCastException.
        for (final TextFieldSpec spec : (List<TextFieldSpec>) list) {
            if (spec.label != null) {
                final TextView caption = SalesUi.createLabel(activity, spec.label, 12.0f, SalesUi.colorMuted, false);
                caption.setPadding(0, ((Number) dp.apply(6)).intValue(), 0, 0);
                box.addView(caption);
            }
            final EditText inputView;
            // Autocomplete fields show suggestions from the shared suggestion list once two
            // characters are typed.
            if (spec.autocomplete) {
                inputView = new AutoCompleteTextView(activity);
                ((AutoCompleteTextView) inputView).setThreshold(2);
                ((AutoCompleteTextView) inputView).setAdapter(suggestions.suggestionAdapter(activity));
            } else {
                inputView = new EditText(activity);
            }
            inputView.setHint(spec.hint);
            inputView.setInputType(spec.inputType);
            inputView.setText(spec.value);
            inputView.setSingleLine();
            inputView.setTextSize(17.0f);
            // Puts the cursor after any prefilled value so that typing appends to it.
            inputView.setSelection(inputView.getText().length());
            box.addView(inputView);
            fields.add(inputView);
        }
        // The error label starts GONE, so it takes no space until the show listener's logic makes
        // it visible.
        final TextView errorView = SalesUi.createLabel(activity, "", 12.5f, SalesUi.colorDanger, false);
        errorView.setPadding(0, ((Number) dp.apply(6)).intValue(), 0, 0);
        errorView.setVisibility(View.GONE);
        box.addView(errorView);
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(title);
        // The field box is wrapped in a ScrollView so that long forms stay reachable on small
        // screens.
        final ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(box);
        alertBuilder.setView(scrollView);
        // The positive button gets no listener here; confirm handling is wired through
        // DialogShowListener2, which receives the dialog, the fields, the callback, the error
        // label and the neutral pair.
        alertBuilder.setPositiveButton(confirmLabel, null);
        alertBuilder.setNegativeButton(Strings.localized("Vazgeç", "Cancel"), null);
        if (shownNeutralButton != null) {
            final CharSequence neutralText = (CharSequence) shownNeutralButton.getFirst();
            // DialogClickHandler variant 1 receives the whole neutral Pair, not just its action.
            final DialogClickHandler neutralHandler = new DialogClickHandler(1, shownNeutralButton);
            alertBuilder.setNeutralButton(neutralText, neutralHandler);
        }
        final AlertDialog dialog = alertBuilder.create();
        dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
        if (shownOnDismiss != null) {
            dialog.setOnDismissListener(new DismissHandler(shownOnDismiss, 2));
        }
        // The listener is set before show() so that it runs on the first showing, when the buttons
        // already exist.
        dialog.setOnShowListener(new DialogShowListener2(shownNeutralButton, dialog, fields, callback, errorView));
        dialog.show();
    }

    public static void showChoiceDialog(final Activity act, final String title, final List<String> options, final Function1 onPick) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(title, "title");
        final AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(title);
        final CharSequence[] items = options.toArray(new String[0]);
        // DialogClickHandler variant 2 wraps onPick, and an item list closes the dialog after a
        // pick.
        final DialogClickHandler handler = new DialogClickHandler(2, onPick);
        builder.setItems(items, handler);
        builder.setNegativeButton(Strings.localized("Vazgeç", "Cancel"), null);
        final Dialog dialog = builder.create();
        dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
        dialog.show();
    }

    /**
     * volatile makes the unlocked first read in suggestionAdapter see a fully assigned list
     * published by another thread.
     */
    public static volatile List<String> suggestionCache;

    // Öneri listesi "oneriler.txt" dosyasından bir kez okunur; okunamazsa boş liste kullanılır.
    public ArrayAdapter suggestionAdapter(final Activity ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        List list = suggestionCache;
        if (list == null) {
            synchronized (this) {
                // The second read inside the lock keeps two threads from both loading the file.
                list = suggestionCache;
                if (list == null) {
                    try {
                        final InputStream stream = ctx.getApplicationContext().getAssets().open("oneriler.txt");
                        Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
                        final BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8), 8192);
                        try {
                            // Lines are mapped by FieldFormatter(4), filtered by FieldFormatter(5)
                            // and collected into a list, which reads the whole stream.
                            final kotlin.sequences.Sequence stripped = kotlin.sequences.SequencesKt.map(kotlin.io.TextStreamsKt.lineSequence(reader), new FieldFormatter(4));
                            list = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.filter(stripped, new FieldFormatter(5)));
                        } catch (Throwable th) {
                            // On failure, closeFinally closes the reader while keeping the
                            // original exception as the one rethrown.
                            CloseableKt.closeFinally(reader, th);
                            throw th;
                        }
                        reader.close();
                    } catch (Exception ignored) {
                        // Any exception, including a missing asset, yields an empty list; that
                        // list is cached too, so the file is not read again.
                        list = EmptyList.INSTANCE;
                    }
                    suggestionCache = list;
                }
            }
        }
        // A new adapter is made on each call, but all of them share the same cached list.
        return new ArrayAdapter<>(ctx, android.R.layout.simple_dropdown_item_1line, list);
    }

    public String licenseMessage(Context ctx) {
        // Ordinal 2 gets the trial-ended message, ordinal 3 the could-not-verify message, and
        // every other state gets an empty string.
        int ordinal = licenseState(ctx).ordinal();
        if (ordinal != 2) {
            if (ordinal != 3) {
                return "";
            }
            return Strings.localized("Lisans durumu doğrulanamadı. İnternete bağlanıp tekrar deneyin.", "License status could not be verified. Connect to the internet and try again.");
        }
        return Strings.localized("Deneme süresi doldu. Satış yapmaya devam etmek için lisans alın.", "The trial has ended. Get a license to keep selling.");
    }

    // Geriye gitmeyen saat: şimdiye kadar görülen en büyük zaman saklanır, böylece
    // cihaz saatini geri almak deneme süresini uzatmaz.
    public synchronized long trialClock(Context ctx) {
        final var prefs = ctx.getSharedPreferences("trial", 0);
        // For example, with 1000 stored and the device clock set back to 900, the method returns
        // 1000 and keeps storing 1000.
        final long sonGorulen = Math.max(System.currentTimeMillis(), prefs.getLong("last", 0L));
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // the next call already sees this value.
        prefs.edit().putLong("last", sonGorulen).apply();
        return sonGorulen;
    }

    public ProductDatabase getDatabase(Context ctx) {
        // Double-checked locking on the static ProductDatabase.instance; the application context
        // is used so the database does not keep the caller's activity alive.
        var db = ProductDatabase.instance;
        if (db == null) {
            synchronized (this) {
                db = ProductDatabase.instance;
                if (db == null) {
                    final var newDb = new ProductDatabase(ctx.getApplicationContext());
                    db = newDb;
                    ProductDatabase.instance = newDb;
                }
            }
        }
        return db;
    }

    // Başarıda null, aksi halde hata mesajını döner; sonuç "drive" tercihlerine yazılır.
    public String backupToDrive(Context ctx) {
        String message;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        final var accessToken = DriveAccountHelper.accessToken(ctx);
        // With no token, the method returns a fixed message without touching the network.
        if (accessToken == null) {
            message = Strings.localized("Google Drive izni gerekiyor: Ayarlar > Yedek > Google Drive'a bağlanın",
                    "Google Drive permission needed: connect under Settings > Backup > Google Drive");
        } else {
            try {
                final var drive = new DriveFolderService(accessToken);
                message = uploadBackup(ctx, drive);
            } catch (final Exception ex) {
                // The exception's message becomes the result, and a null message falls back to a
                // generic localized text.
                message = ex.getMessage();
                if (message == null) {
                    message = Strings.localized("Yedeklenemedi", "Backup failed");
                }
            }
        }
        final boolean ok = message == null;
        final var prefs = ctx.getSharedPreferences("drive", 0);
        final var editor = prefs.edit();
        // son_ok is written only on success, and son_hata is cleared to "" on success and set to
        // the message otherwise.
        if (ok) {
            editor.putLong("son_ok", System.currentTimeMillis());
        }
        editor.putString("son_hata", ok ? "" : message).apply();
        return message;
    }

    public int remainingTrialDays(androidx.appcompat.app.AppCompatActivity activity) {
        final var response = LicenseClient.getStoredLicense(activity);
        if (response != null) {
            // Examples: 1 ms left gives 1 day, exactly 86,400,000 ms gives 1, one more ms gives 2,
            // and zero or less falls through to 0.
            long remainingMs = response.trialEnd - trialClock(activity);
            if (remainingMs > 0L) {
                // Günlere yukarı yuvarlanır.
                return (int) ((remainingMs + 86399999L) / 86400000L);
            }
        }
        return 0;
    }

    /**
     * Returns null on success or a localized error text; IOException and JSONException from the
     * Drive calls propagate to the caller.
     */
    public String uploadBackup(Context ctx, DriveFolderService drive) throws IOException, JSONException {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Canlı dosyayı değil, tutarlı bir kopyayı yükle: WAL defterini önce
        // ana dosyaya boşalt, sonra kopyala.
        final var database = ProductDatabase.lock.getDatabase(ctx);
        // rawQuery runs lazily, so moveToFirst is what actually executes the FULL checkpoint that
        // writes the WAL contents into the main database file before it is copied.
        final Cursor cursor = database.getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
        try {
            cursor.moveToFirst();
        } catch (Throwable th) {
            CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        final var copy = new File(ctx.getCacheDir(), "drive_yedek.db");
        // The copy overwrites any leftover cache file from an earlier run.
        FilesKt.copyTo(database.context.getDatabasePath("satis.db"), copy, true, 8192);
        try {
            final var prefs = ctx.getSharedPreferences("drive", 0);
            var folderId = prefs.getString("klasor", "");
            // A missing folder id is treated as "" before being passed to ensureFolder.
            if (folderId == null) folderId = "";

            folderId = drive.ensureFolder(folderId);

            if (folderId != null) {
                // The resolved folder id is stored so that later backups reuse the same folder.
                ctx.getSharedPreferences("drive", 0).edit().putString("klasor", folderId).apply();

                // Locale.US keeps the digits ASCII, e.g. a backup at 14:05 becomes a name ending
                // in _1405.db.
                final var timestamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date(System.currentTimeMillis()));
                if (!drive.uploadFile(folderId, "BarkodluSatis_yedek_" + timestamp + ".db", copy)) {
                    return Strings.localized("Yedek Drive'a yüklenemedi", "The backup could not be uploaded to Drive");
                }

                // If listFiles returns null, pruning is skipped but the upload still counts as
                // success.
                final ArrayList files = drive.listFiles(folderId);
                if (files != null) {
                    final ArrayList backups = new ArrayList<>();
                    for (final Object file : files) {
                        // Only files whose name starts with the backup prefix are counted as
                        // backups. Files are deleted by their id.
                        if (((DriveFile) file).name.startsWith("BarkodluSatis_yedek_")) {
                            backups.add(file);
                        }
                    }
                    // The first 14 backups in SortComparator(2) order are kept and the rest
                    // deleted, e.g. 17 matching files lead to 3 deletions.
                    for (final Object old : kotlin.collections.CollectionsKt.drop(kotlin.collections.CollectionsKt.sortedWith(backups, new SortComparator(2)), 14)) {
                        drive.deleteFile(((DriveFile) old).id);
                    }
                }
            } else {
                return Strings.localized("Drive'da klasör oluşturulamadı", "Could not create the folder in Drive");
            }
        } finally {
            // The temporary copy is removed on every exit from the try, including early returns
            // and exceptions.
            copy.delete();
        }
        return null;
    }

    public LicenseStatus licenseState(Context ctx) {
        // With no stored license, OFFLINE is returned before trialClock runs, so the stored "last"
        // time is not advanced.
        final var response = LicenseClient.getStoredLicense(ctx);
        if (response == null) {
            return LicenseStatus.OFFLINE;
        }
        // For example, a clock exactly equal to expiry is not greater, so it goes on to the status
        // checks.
        final long clock = trialClock(ctx);
        // The app reports OFFLINE once the local clock passes the payload's exp. "licensed" is checked
        // before "trial". A trial holds only while the clock is strictly before trialEnd, and any
        // other status string is EXPIRED.
        return clock > response.expiry ? LicenseStatus.OFFLINE :
                response.status.equals("licensed") ? LicenseStatus.LICENSED :
                        response.status.equals("trial") && clock < response.trialEnd ? LicenseStatus.TRIAL
                                : LicenseStatus.EXPIRED;
    }

    /**
     * Erasure turns the cast to T into a no-op, so checked throwables pass without being declared;
     * the RuntimeException return type lets callers write throw rethrow(th) to satisfy flow
     * analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
