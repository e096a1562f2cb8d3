package app.actions;

import androidx.activity.e_2;

import app.core.KotlinUnit;
import app.dialog.DialogHandle;
import app.drive.DriveFolderService;
import app.functions.Callback;
import app.misc.Strings;
import app.runtime.DialogHolder;
import app.text.StringUtils;

import com.bradetor.barkodlusatis.SettingsActivity;

import java.util.List;

/**
 * One callback for two actions, chosen by kind. What the three captured objects hold depends on
 * kind.
 */
public final class RestoreBackupAction implements Callback {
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
    int i = this.kind;
    switch (i) {
      // Any kind but 0: value is the index of the chosen backup row. The user must confirm before
      // BackupDownloadTask replaces all current data.
      default: {
        List rows = (List) this.captured1;
        SettingsActivity activity = (SettingsActivity) this.captured2;
        DriveFolderService service = (DriveFolderService) this.captured3;
        int index = (Integer) value;
        int defaultValue = SettingsActivity.DEFAULT_FLAGS;
        ProductRow row = (ProductRow) rows.get(index);
        DialogHelper.confirm(activity,
              Strings.localized("Yedek geri yüklensin mi?", "Restore this backup?"),
              e_2.k(Strings.localized("Şu anki tüm verileriniz seçilen yedekle DEĞİŞTİRİLİR: ", "ALL your current data will be REPLACED by the selected backup: "), SettingsActivity.formatBackupSummary(row)),
              Strings.localized("Geri yükle", "Restore"), new BackupDownloadTask(activity, service, row, 0), 32);
        return KotlinUnit.INSTANCE;
      }
      // kind 0: value holds the name and address fields. The return value is an error text to
      // show, or null once the customer is saved.
      case 0: {
        ShopDatabase db = (ShopDatabase) this.captured1;
        DialogHolder holder = (DialogHolder) this.captured2;
        Callback callback = (Callback) this.captured3;
        List fields = (List) value;
        String invoke;
        // A blank name inserts nothing and leaves the dialog open.
        if (StringUtils.isBlank((CharSequence) fields.get(0))) {
          invoke = Strings.localized("Ad soyad gerekli", "Name is required");
        } else {
          String name = (String) fields.get(0);
          String address = (String) fields.get(1);
          long id = db.insertCustomer(name, address);
          ((DialogHandle) holder.value).dismiss();
          String cleanedName = StringUtils.trim((String) fields.get(0)).toString();
          Customer customer = new Customer(id, cleanedName, StringUtils.trim((String) fields.get(1)).toString(), 0L);
          callback.invoke(customer);
          invoke = null;
        }
        return invoke;
      }
    }
  }
}
