/*
 * Runs one of five follow-up jobs selected by kind, each reading its inputs from the untyped
 * fields first to fourth. The caller must fill those fields with the types the chosen branch casts
 * to. Kind 0 presents the result of listing Drive backups on a SettingsActivity, and kind 1
 * finishes an update download by opening the installer or showing the error. Kind 2 reschedules
 * one work spec, kind 3 applies an update policy to the unique work named "drive_yedek", and any
 * other kind releases a TextureViewPreview surface.
 */
package app.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Surface;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.work.impl.WorkDatabase;

import com.bradetor.barkodlusatis.SettingsActivity;

import app.misc.CameraLogger;
import app.misc.Strings;
import app.misc.WorkUpdater;

import kotlin.collections.CollectionsKt;
import futures.PendingResult;
import preview.SurfaceReleaseCallback;
import preview.TextureViewPreview;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import surfaces.PreviewSurfaceRequest;
import workapi.FailureState;
import workapi.OperationStates;
import workapi.WorkConfiguration;
import workapi.WorkUpdateRequest;
import app.drive.DriveFolderService;
import workdata.IdAndStatus;
import workdata.ResultFuture;
import workdata.WorkId;
import workdata.WorkSpecRecord;
import workdata.WorkSpecStore;
import workimpl.EnqueueAction;
import workimpl.SchedulerRunner;
import workimpl.WorkManagerCore;
import workimpl.WorkProcessor;
import workimpl.WorkScheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiActionRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The arguments are not stored in parameter order: list goes to third, workId to first,
     * configuration to second and the database to fourth, matching the casts in case 2.
     */
    public MultiActionRunnable(List list, WorkId workId, WorkConfiguration configuration, WorkDatabase workDatabase) {
        this.kind = 2;
        this.third = list;
        this.first = workId;
        this.second = configuration;
        this.fourth = workDatabase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.first;
                String accessToken = (String) this.second;
                List backups = (List) this.third;
                DriveFolderService driveFolderService = (DriveFolderService) this.fourth;
                // The running flag is cleared before the isFinishing check, so it resets even when
                // the activity is closing and no dialog can be shown.
                settingsActivity.backupRunning = false;
                if (!settingsActivity.isFinishing()) {
                    DialogKeyListener keyListener = DialogKeyListener.INSTANCE;
                    // The checks run in a fixed order. A null token means permission is missing, a
                    // null list means the listing failed, and an empty list means there is nothing
                    // to restore. Only a non-empty list reaches the chooser.
                    if (accessToken == null) {
                        String title = Strings.localized("İzin gerekiyor", "Permission needed");
                        String message = Strings.localized("Google Drive izni gerekiyor: bağlantıyı kaldırıp yeniden bağlanın.", "Google Drive permission needed: disconnect and connect again.");
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                        AlertController.AlertParams alertParams = alertDialogBuilder.P;
                        alertParams.mTitle = title;
                        alertParams.mMessage = message;
                        alertDialogBuilder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                        Dialog dialog = alertDialogBuilder.create();
                        dialog.setOnKeyListener(keyListener);
                        dialog.show();
                    } else if (backups == null) {
                        String title = Strings.localized("Liste alınamadı", "Couldn't get the list");
                        String message = Strings.localized("Drive yedekleri okunamadı. İnternet bağlantısını kontrol edin.", "Couldn't read the Drive backups. Check your internet connection.");
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                        AlertController.AlertParams alertParams = alertDialogBuilder.P;
                        alertParams.mTitle = title;
                        alertParams.mMessage = message;
                        alertDialogBuilder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                        Dialog dialog = alertDialogBuilder.create();
                        dialog.setOnKeyListener(keyListener);
                        dialog.show();
                    } else if (backups.isEmpty()) {
                        String title = Strings.localized("Yedek yok", "No backups");
                        String message = Strings.localized("Drive'da henüz yedek bulunamadı.", "No backups found in Drive yet.");
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                        AlertController.AlertParams alertParams = alertDialogBuilder.P;
                        alertParams.mTitle = title;
                        alertParams.mMessage = message;
                        alertDialogBuilder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                        Dialog dialog = alertDialogBuilder.create();
                        dialog.setOnKeyListener(keyListener);
                        dialog.show();
                    } else {
                        String title = Strings.localized("Geri yüklenecek yedeği seçin", "Choose a backup to restore");
                        // Labels are built in the same order as backups, and that same list is
                        // passed to RestoreBackupAction, so a chooser position corresponds to the
                        // same position in backups. Initial capacity is the list's size.
                        ArrayList choices = new ArrayList(CollectionsKt.collectionSizeOrDefault(backups, 10));
                        Iterator it = backups.iterator();
                        while (it.hasNext()) {
                            choices.add(SettingsActivity.formatBackupSummary((DriveFile) it.next()));
                        }
                        DialogUtil.showChoiceDialog(settingsActivity, title, choices, new RestoreBackupAction(backups, settingsActivity, driveFolderService, 1));
                    }
                }
                break;
            case 1:
                AlertDialog progressDialog = (AlertDialog) this.first;
                Ref.ObjectRef fileHolder = (Ref.ObjectRef) this.second;
                Activity activity = (Activity) this.third;
                Ref.ObjectRef errorHolder = (Ref.ObjectRef) this.fourth;
                // The progress dialog is dismissed on both outcomes. fileHolder alone decides the
                // outcome; errorHolder is read only when no file was produced.
                progressDialog.dismiss();
                Object downloaded = fileHolder.element;
                if (downloaded != null) {
                    File file = (File) downloaded;
                    // The authority is the package name plus ".files", the same string
                    // ReportExporter uses. It must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // NEW_TASK permits starting from this Activity context in any state. The read
                    // grant lets the receiving installer open the file through the content URI,
                    // and the MIME type is the Android package archive type.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                } else {
                    // If the download left no error value, string concatenation prints "null" in
                    // the message.
                    Toast.makeText(activity, Strings.localized("Güncelleme indirilemedi: " + errorHolder.element, "Update could not be downloaded: " + errorHolder.element), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                List<WorkScheduler> schedulers = (List) this.third;
                WorkId workId = (WorkId) this.first;
                WorkConfiguration configuration = (WorkConfiguration) this.second;
                WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                // Every scheduler cancels this spec id before the schedule pass runs, so
                // cancellation always happens before rescheduling.
                for (WorkScheduler scheduler : schedulers) {
                    scheduler.cancel(workId.workSpecId);
                }
                SchedulerRunner.schedule(configuration, workDatabase, schedulers);
                break;
            case 3:
                WorkManagerCore workManager = (WorkManagerCore) this.first;
                ResultFuture future = (ResultFuture) this.second;
                EnqueueAction enqueueAction = (EnqueueAction) this.third;
                WorkUpdateRequest workRequest = (WorkUpdateRequest) this.fourth;
                Intrinsics.checkNotNullParameter(workRequest, "$workRequest");
                WorkDatabase database = workManager.database;
                WorkSpecStore workSpecStore = database.t();
                // Loads the id and state of every spec stored under this unique name. The branches
                // below depend on the count: more than one is a chain and fails, zero enqueues
                // fresh work, and exactly one is updated in place.
                ArrayList idsAndStates = workSpecStore.getIdAndStatesForName("drive_yedek");
                if (idsAndStates.size() > 1) {
                    future.set(new FailureState(new UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")));
                } else {
                    IdAndStatus idAndStatus = idsAndStates.isEmpty() ? null : (IdAndStatus) idsAndStates.get(0);
                    if (idAndStatus == null) {
                        enqueueAction.enqueueNew();
                    } else {
                        String workSpecId = idAndStatus.id;
                        WorkSpecRecord workSpec = workSpecStore.getWorkSpec(workSpecId);
                        if (workSpec == null) {
                            future.set(new FailureState(new IllegalStateException("WorkSpec with " + workSpecId + ", that matches a name \"drive_yedek\", wasn't found")));
                        } else if (workSpec.isPeriodic()) {
                            // When the existing periodic work is in state 6, its spec is deleted
                            // and the request is enqueued as new work instead of being updated.
                            if (idAndStatus.state == 6) {
                                workSpecStore.delete(workSpecId);
                                enqueueAction.enqueueNew();
                            } else {
                                // The new spec copies the request's spec but takes the existing
                                // id, so the update keeps the stored work's identity; the
                                // remaining arguments are passed exactly as written.
                                WorkSpecRecord updatedSpec = WorkSpecRecord.copy(workRequest.workSpec, idAndStatus.id, 0, null, null, 0, 0L, 0, 0, 0L, 0, 8388606);
                                // Any Throwable from the update, including the null checks on
                                // processor, configuration and schedulers, is reported through the
                                // future as a failure instead of escaping run.
                                try {
                                    WorkProcessor processor = workManager.processor;
                                    Intrinsics.checkNotNullExpressionValue(processor, "processor");
                                    WorkConfiguration workConfiguration = workManager.configuration;
                                    Intrinsics.checkNotNullExpressionValue(workConfiguration, "configuration");
                                    List workSchedulers = workManager.schedulers;
                                    Intrinsics.checkNotNullExpressionValue(workSchedulers, "schedulers");
                                    WorkUpdater.update(processor, database, workConfiguration, workSchedulers, updatedSpec, workRequest.tags);
                                    future.set(OperationStates.SUCCESS);
                                } catch (Throwable throwable) {
                                    future.set(new FailureState(throwable));
                                }
                            }
                        } else {
                            // An existing non-periodic spec is never replaced here: the future
                            // fails with this message and nothing is enqueued or deleted.
                            future.set(new FailureState(new UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")));
                        }
                    }
                }
                break;
            default:
                TextureViewPreview preview = (TextureViewPreview) this.first;
                Surface surface = (Surface) this.second;
                PendingResult surfaceFuture = (PendingResult) this.third;
                PreviewSurfaceRequest surfaceRequest = (PreviewSurfaceRequest) this.fourth;
                CameraLogger.debug("TextureViewImpl", "Safe to release surface.");
                // The release callback is completed at most once, because it is cleared right
                // after completing and a later run finds null.
                SurfaceReleaseCallback releaseCallback = preview.releaseCallback;
                if (releaseCallback != null) {
                    releaseCallback.complete();
                    preview.releaseCallback = null;
                }
                surface.release();
                // Each field is cleared only if it still holds the same future or request this job
                // captured. If a newer surface was set up in the meantime, its state stays in
                // place.
                if (preview.surfaceFuture == surfaceFuture) {
                    preview.surfaceFuture = null;
                }
                if (preview.surfaceRequest == surfaceRequest) {
                    preview.surfaceRequest = null;
                    break;
                }
                break;
        }
    }
}
