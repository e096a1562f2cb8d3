/*
 * Runs the app's home screen. On Android 12 (API 31) or later, with an accepted install source, it
 * starts a background catalog import when the bundled version asset differs from the stored one.
 * It then builds a header with a licence badge and a line for today's sales, above a grid of six
 * menu tiles; on older Android it only shows a blocking notice. buildLayout must run before
 * refreshStatus, because refreshStatus writes into the badgeView and todayView fields that
 * buildLayout creates. onResume refreshes that view state, steps through the privacy notice,
 * first-run setup and startup checks in turn, and starts a licence check on a background thread.
 */
package com.bradetor.barkodlusatis;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.actions.MainMenuAction;
import app.actions.NavClickListener;
import app.actions.CatalogImportTask;
import app.actions.ProductDatabase;
import app.actions.DialogClickHandler2;
import app.InstallSource;
import app.actions.DialogUtil;
import app.actions.LicenseStatus;
import app.actions.SalesSummary;
import app.actions.CallbackDispatcher;
import app.StartupChecks;
import app.actions.ActionClickListener2;
import app.actions.SalesUi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import app.misc.ImportState;
import app.misc.Strings;
import app.misc.NumberParser;

public final class MainActivity extends AppCompatActivity {
   /**
    * Set by buildLayout and null until a layout exists, which onResume checks before touching any
    * views.
    */
   public TextView badgeView;
   /**
    * Shows today's sale count and total; its text is written only by refreshStatus.
    */
   public TextView todayView;
   // Kurulum sihirbazı bir kez başlatıldıysa true olur; onResume onu tekrar açmasın diye.
   public boolean setupLaunched;

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // API level 31 is Android 12, the minimum named in the notice shown in the else branch.
      if (Build.VERSION.SDK_INT >= 31) {
         String source = InstallSource.current(this);
         // A null source, or any value contained in InstallSource.TRUSTED, lets startup continue;
         // any other value goes to InstallSource.reject and no layout is built.
         if (source == null || InstallSource.TRUSTED.contains(source)) {
            Context appContext = getApplicationContext();
            // The "katalog" preferences keep the version of the last imported catalog under
            // "surum", which is compared with the asset's version below.
            SharedPreferences catalog = appContext.getSharedPreferences("katalog", 0);

            String version;
            try (BufferedReader reader = new BufferedReader(
                  new InputStreamReader(appContext.getAssets().open("urunler.surum"), StandardCharsets.UTF_8), 8192)) {
               StringWriter writer = new StringWriter();
               char[] buffer = new char[8192];

               // reader.read returns -1 at end of stream, which ends the loop; each chunk of up to
               // 8192 chars is appended to the writer.
               for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                  writer.write(buffer, 0, read);
               }

               // Trimming drops a trailing line break or spaces, so a file ending in a newline
               // still compares equal to the stored version.
               version = StringsKt.trim((CharSequence) writer.toString()).toString();
            } catch (Exception e) {
               // A missing or unreadable asset skips the import but still shows the home screen;
               // returning here avoids the second buildLayout call below.
               this.buildLayout();
               return;
            }

            // Three conditions must hold: the version is non-empty, it differs from the stored
            // value, and no import is flagged as running. Example: stored "11" and asset "12"
            // starts an import, while "12" and "12" does not.
            if (version.length() != 0 && !Objects.equals(catalog.getString("surum", ""), version) && !ImportState.running) {
               // The flag is set on the UI thread before the thread starts, so a second onCreate,
               // such as after a recreation, sees it and starts no parallel import.
               ImportState.running = true;
               // Only the application context, the preferences and the version are passed in, not
               // this activity.
               final CatalogImportTask update = new CatalogImportTask(appContext, catalog, version);
               new Thread() {
                  @Override
                  public void run() {
                     update.invoke();
                  }
               }.start();
            }

            // The layout is built without waiting for the import, which goes on in the background.
            this.buildLayout();
         } else {
            InstallSource.reject(this);
         }
      } else {
         // Below API 31 no layout is built, so badgeView stays null and onResume skips its work.
         String release = Build.VERSION.RELEASE;
         String message = Strings.localized("Telefonunuzun Android s\u00fcr\u00fcm\u00fc: " + release
               + ".\n\nBarkodlu Sat\u0131\u015f Android 12 veya \u00fcst\u00fc gerektirir; bu telefonda g\u00fcvenilir \u00e7al\u0131\u015fmaz. Uygulama bozuk de\u011fil, telefonunuzun Android s\u00fcr\u00fcm\u00fc eski.\n\nAndroid 12 veya \u00fcst\u00fc bir telefonda kullan\u0131n. S\u00fcr\u00fcm\u00fcn\u00fcz\u00fc Ayarlar > Telefon hakk\u0131nda b\u00f6l\u00fcm\u00fcnden g\u00f6rebilirsiniz.",
            "Your phone's Android version: " + release
               + ".\n\nBarkodlu Sat\u0131\u015f requires Android 12 or later and won't run reliably on this phone. The app isn't broken; your phone's Android version is too old.\n\nUse it on a phone with Android 12 or later. You can check your version under Settings > About phone.");
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle(Strings.localized("Bu telefon desteklenmiyor", "This phone isn't supported"));
         builder.setMessage(message);
         // Not cancelable, so the dialog can be left only through its buttons, handled by
         // DialogClickHandler2 kinds 0 and 1.
         builder.setCancelable(false);
         builder.setPositiveButton(Strings.localized("Kapat", "Close"), new DialogClickHandler2(this, 0));
         builder.setNeutralButton(Strings.localized("WhatsApp'tan yaz", "Write on WhatsApp"), new DialogClickHandler2(this, 1));
         builder.show();
      }

   }

   /**
    * Builds the whole view tree from scratch and sets it as content, replacing any earlier tree,
    * then calls refreshStatus to fill the badge and today line it just created. Each call assigns
    * new views to badgeView and todayView.
    */
   public final void buildLayout() {
      boolean wide = false;
      // dp.apply(n) yields a Number whose intValue is used below as the pixel size for padding and
      // margins.
      CallbackDispatcher dp = new CallbackDispatcher(3, this);
      // The grid is wide (three columns) on screens at least 600dp in their smallest width or in
      // landscape orientation. Otherwise it has two columns.
      if (this.getResources().getConfiguration().smallestScreenWidthDp >= 600 || this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         wide = true;
      }

      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      root.setBackgroundColor(SalesUi.colorSurface);

      LinearLayout header = new LinearLayout(this);
      header.setOrientation(LinearLayout.VERTICAL);
      header.setBackgroundColor(SalesUi.colorPrimary);
      header.setPadding(((Number) dp.apply(20)).intValue(), ((Number) dp.apply(14)).intValue(), ((Number) dp.apply(20)).intValue(), ((Number) dp.apply(16)).intValue());
      LinearLayout titleRow = new LinearLayout(this);
      titleRow.setOrientation(LinearLayout.HORIZONTAL);
      titleRow.setGravity(Gravity.CENTER_VERTICAL);
      // The title gets zero width and weight 1, so it fills the row and pushes the badge to the
      // right edge.
      titleRow.addView(
         SalesUi.createLabel(this, "Barkodlu Sat\u0131\u015f", 24.0F, Color.WHITE, true),
         new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F)
      );
      TextView badge = new TextView(this);
      badge.setTextSize(12.0F);
      badge.setTextColor(Color.WHITE);
      badge.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
      badge.setPadding(((Number) dp.apply(12)).intValue(), ((Number) dp.apply(6)).intValue(), ((Number) dp.apply(12)).intValue(), ((Number) dp.apply(6)).intValue());
      // Tapping the badge goes through NavClickListener kind 0.
      badge.setOnClickListener(new NavClickListener(0, this));
      this.badgeView = badge;
      titleRow.addView(badge);
      header.addView(titleRow);
      String business = this.getSharedPreferences("ayarlar", 0).getString("isletme", "");
      // The null guard keeps the length check below from failing; an empty business name adds no
      // header line.
      if (business == null) {
         business = "";
      }

      if (business.length() > 0) {
         header.addView(
            SalesUi.createLabel(this, business, 13.0F, Color.parseColor("#BBF7D0"), false)
         );
      }

      // Created empty; refreshStatus sets its text once the layout is in place.
      TextView today = SalesUi.createLabel(this, "", 13.5F, Color.parseColor("#DCFCE7"), false);
      today.setPadding(0, ((Number) dp.apply(6)).intValue(), 0, 0);
      this.todayView = today;
      header.addView(today);
      SalesUi.applyInsetsPadding(SalesUi.INSTANCE, header, 4);
      root.addView(header);
      int columns;
      if (wide) {
         columns = 3;
      } else {
         columns = 2;
      }

      // Each tile pairs a Triple of emoji, localized title and background hex colour with a
      // MainMenuAction of kinds 2 to 7, which is cast to Function0 when the cards are built.
      Pair[] tileArray = new Pair[6];
      tileArray[0] = new Pair<>(new Triple<>("\ud83d\uded2", Strings.localized("Sat\u0131\u015f", "Sales"), "#16A34A"), new MainMenuAction(this, 2));
      tileArray[1] = new Pair<>(new Triple<>("\ud83d\udcb0", Strings.localized("Kasa", "Cash"), "#0EA5E9"), new MainMenuAction(this, 3));
      tileArray[2] = new Pair<>(new Triple<>("\ud83d\udce6", Strings.localized("\u00dcr\u00fcn ve stok", "Products & stock"), "#0D9488"), new MainMenuAction(this, 4));
      tileArray[3] = new Pair<>(new Triple<>("\ud83d\udcca", Strings.localized("Raporlar", "Reports"), "#8B5CF6"), new MainMenuAction(this, 5));
      tileArray[4] = new Pair<>(new Triple<>("\u2699\ufe0f", Strings.localized("Ayarlar", "Settings"), "#64748B"), new MainMenuAction(this, 6));
      tileArray[5] = new Pair<>(new Triple<>("\u2753", Strings.localized("Yard\u0131m", "Help"), "#F59E0B"), new MainMenuAction(this, 7));
      List<Pair> tiles = Arrays.asList(tileArray);

      LinearLayout grid = new LinearLayout(this);
      grid.setOrientation(LinearLayout.VERTICAL);
      grid.setPadding(
         ((Number) dp.apply(12)).intValue(),
         ((Number) dp.apply(12)).intValue(),
         ((Number) dp.apply(12)).intValue(),
         ((Number) dp.apply(12)).intValue()
      );

      // Kutucukları satır başına "columns" kadar olacak şekilde satırlara böl.
      int tileCount = tiles.size();
      // Capacity is the ceiling of tileCount / columns: with 6 tiles that is 2 rows at 3 columns
      // and 3 rows at 2 columns.
      ArrayList<List<Pair>> rows = new ArrayList<>(tileCount / columns + (tileCount % columns == 0 ? 0 : 1));
      for (int start = 0; start < tileCount; start += columns) {
         // rowSize is the smaller of columns and the tiles left. Example with 6 tiles and 3
         // columns: start 0 takes 3, start 3 takes 3, and the loop ends at 6; with 2 columns,
         // starts 0, 2 and 4 each take 2.
         int rowSize = tileCount - start;
         if (columns <= rowSize) {
            rowSize = columns;
         }

         ArrayList<Pair> row = new ArrayList<>(rowSize);
         for (int index = 0; index < rowSize; index++) {
            row.add(tiles.get(index + start));
         }

         rows.add(row);
      }

      for (List<Pair> row : rows) {
         LinearLayout rowLayout = new LinearLayout(this);
         rowLayout.setOrientation(LinearLayout.HORIZONTAL);

         for (Pair tile : row) {
            Triple info = (Triple) tile.getFirst();
            Function0 action = (Function0) tile.getSecond();
            String icon = (String) info.getFirst();
            String title = (String) info.getSecond();
            String color = (String) info.getThird();
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER);
            // 0x33FFFFFF is white at alpha 0x33 (51 of 255, about 20%), a light ripple over the
            // coloured card.
            ColorStateList ripple = ColorStateList.valueOf(0x33FFFFFF);
            GradientDrawable shape = SalesUi.createRoundedBackground(Color.parseColor(color), 22, this, null);
            // With a null mask the ripple is clipped to the rounded shape layer, so the press
            // effect keeps the card's corners.
            card.setBackground(new RippleDrawable(ripple, shape, null));
            card.setElevation(SalesUi.dp(this, 3));
            card.setClickable(true);
            card.setFocusable(true);
            // A tap on the card goes through ActionClickListener2 with this tile's action and kind
            // 0.
            card.setOnClickListener(new ActionClickListener2(action, 0));
            TextView iconView = new TextView(this);
            iconView.setText(icon);
            iconView.setTextSize(44.0F);
            iconView.setGravity(Gravity.CENTER);
            card.addView(iconView);
            TextView titleView = SalesUi.createLabel(this, title, 21.0F, Color.WHITE, true);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, SalesUi.dp(this, 6), 0, 0);
            card.addView(titleView);
            // Zero width with weight 1 splits the row's width equally among its cards, and
            // MATCH_PARENT height stretches each card to the row's height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
            params.setMargins(
               ((Number) dp.apply(6)).intValue(),
               ((Number) dp.apply(6)).intValue(),
               ((Number) dp.apply(6)).intValue(),
               ((Number) dp.apply(6)).intValue()
            );
            rowLayout.addView(card, params);
         }

         // Eksik kalan sütunları boş görünümlerle doldur.
         int emptyCells = columns - row.size();
         // The filler count is columns minus the cards in the row. For these six tiles it is zero
         // at both 2 and 3 columns, but 7 tiles at 3 columns would leave a last row of 1 card and
         // 2 fillers.
         for (int cell = 0; cell < emptyCells; ++cell) {
            View filler = new View(this);
            // A 0x0 view with weight 1 still takes an equal share of the width, so the last row's
            // cards stay as wide as those above.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0, 1.0F);
            params.setMargins(
               ((Number) dp.apply(6)).intValue(),
               ((Number) dp.apply(6)).intValue(),
               ((Number) dp.apply(6)).intValue(),
               ((Number) dp.apply(6)).intValue()
            );
            rowLayout.addView(filler, params);
         }

         // Each row gets height 0 with weight 1, so all rows share the grid's height equally.
         grid.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
      }

      // Weight 1 lets the grid take all the vertical space below the header.
      root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
      SalesUi.applyInsetsPadding(SalesUi.INSTANCE, root, 2);
      this.setContentView(root);
      // Must come after badgeView and todayView are assigned above, since refreshStatus writes
      // into both.
      this.refreshStatus();
   }

   @Override
   public final void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Rebuilding recomputes the column count, so rotating the device switches between 2 and 3
      // columns.
      if (Build.VERSION.SDK_INT >= 31) {
         this.buildLayout();
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // An untrusted install source builds no layout: only its warning shows.
      if (Build.VERSION.SDK_INT >= 31 && this.badgeView != null) {
         // Refreshes the badge and today line on each return to this screen, so sales made while
         // another screen was open are shown.
         this.refreshStatus();
         // Exactly one of three steps runs per resume: the privacy notice while "kvkk_onay" is
         // still 0; else the setup screen while "kurulum_bitti" is false and setup hasn't been
         // launched; else StartupChecks.run.
         if (this.getSharedPreferences("ayarlar", 0).getLong("kvkk_onay", 0L) == 0L) {
            // Skips showing a dialog on an activity that is already finishing.
            if (!this.isFinishing()) {
               AlertDialog.Builder builder = new AlertDialog.Builder(this);
               builder.setTitle(Strings.localized("Gizlilik bilgilendirmesi", "Privacy notice"));
               builder.setMessage(Strings.localized("Barkodlu Sat\u0131\u015f; \u00fcr\u00fcnlerinizi, sat\u0131\u015flar\u0131n\u0131z\u0131, kasa ve veresiye (m\u00fc\u015fteri ad\u0131/bor\u00e7) kay\u0131tlar\u0131n\u0131z\u0131 yaln\u0131zca bu cihazda saklar. Geli\u015ftirici bu verilere eri\u015fmez ve sunucuya aktarmaz.\n\nLisans ve deneme s\u00fcresinin do\u011frulanmas\u0131 i\u00e7in yaln\u0131zca cihaz kimli\u011fi (rastgele kod) ve uygulama s\u00fcr\u00fcm\u00fc license.example sunucusuna g\u00f6nderilir.\n\nVeresiye m\u00fc\u015fterilerinin ad\u0131n\u0131 ve borcunu kaydediyorsan\u0131z, ki\u015fisel verilere ili\u015fkin y\u00fck\u00fcml\u00fcl\u00fckler (ayd\u0131nlatma) i\u015fletmenize aittir. Verilerinizi Ayarlar > Yedek b\u00f6l\u00fcm\u00fcnden yedekleyin; cihaz kaybolursa kay\u0131tlar geri getirilemez.\n\n\u0130ste\u011fe ba\u011fl\u0131 Google Drive yede\u011fini a\u00e7arsan\u0131z veritaban\u0131n\u0131z yaln\u0131zca sizin Google Drive hesab\u0131n\u0131zdaki bir klas\u00f6re y\u00fcklenir; geli\u015ftirici bu dosyalara eri\u015femez.",
                  "Barkodlu Sat\u0131\u015f stores your products, sales, cash and credit-ledger (customer names/debts) only on this device. The developer cannot access this data and does not transfer it to a server.\n\nOnly a device ID (random code) and the app version are sent to license.example to verify the license and trial.\n\nIf you record credit customers' names and debts, your business is responsible for the related personal-data obligations. Back up your data in Settings > Backup; if the device is lost, records cannot be recovered.\n\nIf you turn on the optional Google Drive backup, your database is uploaded only to a folder in your own Google Drive account; the developer cannot access those files."
               ));
               builder.setCancelable(false);
               // The dialog is not cancelable, so only this button, handled by DialogClickHandler2
               // kind 2, closes it.
               builder.setPositiveButton(Strings.localized("Okudum, devam", "I've read it, continue"), new DialogClickHandler2(this, 2));
               builder.show();
            }
         } else if (!this.getSharedPreferences("ayarlar", 0).getBoolean("kurulum_bitti", false) && !this.setupLaunched) {
            // Set before starting SetupActivity, so the onResume that runs when that screen
            // returns goes on to StartupChecks.run even if setup was not finished.
            this.setupLaunched = true;
            this.startActivity(new Intent(this, SetupActivity.class).putExtra("first", true));
         } else {
            StartupChecks.run(this, false);
         }

         // Runs on every resume, whichever of the three steps above ran.
         long now = System.currentTimeMillis();
         // Lisans sunucusu en fazla 6 saatte bir kontrol edilir.
         if (now - this.getSharedPreferences("lisans_sunucu", 0).getLong("son_kontrol", 0L) > 21600000L) {
            final MainMenuAction licenseCheck = new MainMenuAction(this, 0);
            // The check runs on a new thread so that onResume returns without waiting for it.
            new Thread() {
               @Override
               public void run() {
                  licenseCheck.invoke();
               }
            }.start();
         }
      }

   }

   /**
    * Chooses the badge text and colour from the licence state and the remaining trial days, then
    * counts today's sales. The checks run in order: OFFLINE, LICENSED, then the days, where more
    * than 3 is blue, 1 to 3 uses colorWarning, and 0 or below shows Expired. Example: 4 days shows
    * "Trial · 4 days" in #0EA5E9, and 3 days shows the same text in colorWarning.
    */
   public final void refreshStatus() {
      DialogUtil manager = DialogUtil.dialogs;
      LicenseStatus state = manager.licenseState(this);
      // Computed in every state, though it is used only when the state is neither OFFLINE nor
      // LICENSED.
      int daysLeft = manager.remainingTrialDays(this);
      Pair<String, Integer> status;
      if (state == LicenseStatus.OFFLINE) {
         status = new Pair<>(
            Strings.localized("Do\u011frulama gerekli", "Verify license"), SalesUi.colorWarning
         );
      } else if (state == LicenseStatus.LICENSED) {
         status = new Pair<>(Strings.localized("\u2713 Lisansl\u0131", "\u2713 Licensed"), SalesUi.colorSuccess);
      } else if (daysLeft > 3) {
         status = new Pair<>(
            Strings.localized("Deneme \u00b7 " + daysLeft + " g\u00fcn", "Trial \u00b7 " + daysLeft + " days"),
            Color.parseColor("#0EA5E9")
         );
      } else if (daysLeft > 0) {
         status = new Pair<>(
            Strings.localized("Deneme \u00b7 " + daysLeft + " g\u00fcn", "Trial \u00b7 " + daysLeft + " days"), SalesUi.colorWarning
         );
      } else {
         status = new Pair<>(Strings.localized("S\u00fcre doldu", "Expired"), SalesUi.colorDanger);
      }

      String text = status.getFirst();
      int color = status.getSecond().intValue();
      this.badgeView.setText(text);
      // The rounded background is rebuilt on each call so its colour follows the current state.
      this.badgeView.setBackground(SalesUi.createRoundedBackground(color, 16, this, null));
      Calendar calendar = Calendar.getInstance();
      // Zeroing the time fields gives local midnight.
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      long dayStart = calendar.getTimeInMillis();
      // Adding one calendar day reaches the next local midnight, even on a 23- or 25-hour day,
      // which adding a fixed 86,400,000 ms would miss.
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      long dayEnd = calendar.getTimeInMillis();
      // The window runs from this local midnight to the next and is passed to summarizeSales as
      // dayStart and dayEnd.
      SalesSummary summary = ProductDatabase.lock.getDatabase(this).summarizeSales(dayStart, dayEnd);
      long total = summary.total;
      int count = summary.saleCount;
      // Example: 5 sales shows "Today: 5 sales · " followed by NumberParser.format of the total.
      this.todayView.setText(
         Strings.localized(
            "Bug\u00fcn: " + count + " sat\u0131\u015f \u00b7 " + NumberParser.format(total),
            "Today: " + count + " sales \u00b7 " + NumberParser.format(total)
         )
      );
   }

   /** Runs on the UI thread after the background licence check (MainMenuAction kind 0). */
   public final void onDelayedTask() {
      this.refreshStatus();
   }
}
