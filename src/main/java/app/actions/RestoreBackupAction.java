/*
 * A single Function1 that carries two actions, chosen by kind, with its three captured values
 * typed per action. Kind 0 validates a name and phone pair from a form, stores a new customer,
 * closes the dialog in the holder and passes the customer to a callback. Any other kind treats the
 * argument as an index into a list of backup rows. It shows a confirmation that current data will
 * be replaced, with a BackupDownloadTask for that row as the confirm action.
 */
package app.actions;



import kotlin.Unit;
import android.app.Dialog;
import app.drive.DriveFolderService;
import kotlin.jvm.functions.Function1;
import app.misc.Strings;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import com.bradetor.barkodlusatis.SettingsActivity;

import java.util.List;

public final class RestoreBackupAction implements Function1 {
  public final int kind;
  public final Object captured1;
  public final Object captured2;
  public final Object captured3;

  public RestoreBackupAction(Object captured1, Object captured2, Object captured3, int idx) {
    this.kind = idx;
    this.captured1 = captured1;
    this.captured2 = captured2;
    this.captured3 = captured3;
  }

  @Override
  public final Object invoke(Object value) {
    switch (this.kind) {
      default: {
        List rows = (List) this.captured1;
        SettingsActivity activity = (SettingsActivity) this.captured2;
        DriveFolderService service = (DriveFolderService) this.captured3;
        // value is unboxed as an Integer, and an index outside rows makes rows.get throw.
        int index = (Integer) value;
        DriveFile row = (DriveFile) rows.get(index);
        DialogUtil.showConfirmDialogDefaults(activity,
              Strings.localized("Yedek geri yüklensin mi?", "Restore this backup?"),
              Strings.localized("Şu anki tüm verileriniz seçilen yedekle DEĞİŞTİRİLİR: ", "ALL your current data will be REPLACED by the selected backup: ") + SettingsActivity.formatBackupSummary(row),
              Strings.localized("Geri yükle", "Restore"), new BackupDownloadTask(activity, service, row, 0), 32);
        return Unit.INSTANCE;
      }
      // kind 0: value holds the name and phone fields. The return value is an error text to
      // show, or null once the customer is saved.
      case 0: {
        ProductDatabase db = (ProductDatabase) this.captured1;
        Ref.ObjectRef holder = (Ref.ObjectRef) this.captured2;
        Function1 callback = (Function1) this.captured3;
        List fields = (List) value;
        String error;
        // Only the name is checked, and a blank phone is accepted. Whitespace counts as blank, so
        // a name of "  " returns the error and nothing is saved.
        if (StringsKt.isBlank((CharSequence) fields.get(0))) {
          error = Strings.localized("Ad soyad gerekli", "Name is required");
        } else {
          String name = (String) fields.get(0);
          String phone = (String) fields.get(1);
          // The untrimmed name and phone go to the database, while the Customer passed on uses
          // trimmed copies. For example, "  abc " is stored as given but reported as "abc".
          long id = db.addCustomer(name, phone);
          ((Dialog) holder.element).dismiss();
          String cleanedName = StringsKt.trim((String) fields.get(0)).toString();
          Customer customer = new Customer(id, cleanedName, StringsKt.trim((String) fields.get(1)).toString(), 0L);
          callback.invoke(customer);
          error = null;
        }
        return error;
      }
    }
  }
}
