/*
 * Runs one of thirty deferred tasks, kinds 0 to 28 plus a default, chosen by kind and given two
 * untyped arguments that each case casts to the types it needs. The app-level cases filter and
 * count camera barcode batches for CameraScanner, start an intent and then end the process, and
 * report license activation and backup results to their screens. The other cases pass camera
 * surfaces, futures, listener lists and registrations between objects. kind must match the
 * argument types, because a mismatch only shows up as a ClassCastException when run executes.
 */
package app.actions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.misc.ReadingValidator;
import app.misc.Strings;

import com.bradetor.barkodlusatis.LicenseActivity;
import com.bradetor.barkodlusatis.SettingsActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunner(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;}

    /**
     * This constructor fixes kind 14. The list goes into second and the tracker into first,
     * matching the casts in case 14.
     */
    public TaskRunner(List listeners, i2.e_2 tracker) {
        this.kind=14;
        this.second=listeners;
        this.first=tracker;}
    public final void run() {
        switch (this.kind) {
            case 0: {
                CameraScanner scanner = (CameraScanner)this.first;
                Iterable codes = (List)this.second;
                // A busy scanner drops the whole batch and leaves the counts and lastCode
                // untouched.
                if (scanner.busy) {
                    return;}
                long now = SystemClock.elapsedRealtime();
                ArrayList validReads = new ArrayList();
                for (Object item : codes) {
                    String s = (String)item;
                    // Only reads that ReadingValidator accepts for the host are kept. distinct
                    // then collapses repeats within one batch, so each code counts once per batch.
                    if (ReadingValidator.isValidRead(scanner.host, s)) {
                        validReads.add(item);}
                }
                List validCodes = CollectionsKt.distinct(validReads);
                if (!validCodes.isEmpty()) {
                    scanner.lastDetectionTime = now;
                    // Codes missing from this batch lose their counts, so each count measures a
                    // run of consecutive batches.
                    scanner.codeCounts.keySet().retainAll(CollectionsKt.toSet(validCodes));
                    SharedPreferences prefs = scanner.host.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
                    // Required reads come from the "okuma_dogrula" setting, default 2, passed to
                    // coerceIn with bounds 1 and 3.
                    int requiredReads = RangesKt.coerceIn(prefs.getInt("okuma_dogrula", 2), 1, 3);
                    // A code is reported once it has been read often enough and differs from the last one.
                    for (Object item2 : validCodes) {
                        String s = (String)item2;
                        Integer stored = (Integer)scanner.codeCounts.get(s);
                        // Example with requiredReads at 2: a first batch holding A stores 1 and
                        // reports nothing. A second batch stores 2 and reports A if lastCode
                        // differs. A third stores 3, but A now equals lastCode, so A is not
                        // reported again.
                        int count = (stored != null ? stored : 0)+1;
                        scanner.codeCounts.put(s, count);
                        if (count >= requiredReads && !Intrinsics.areEqual(s, scanner.lastCode)) {
                            scanner.lastCode = s;
                            scanner.listener.invoke(s);
                        }
                    }
                    return;
                }
                // A batch with no valid code resets every count, so any streak restarts from 1.
                scanner.codeCounts.clear();
                // lastCode is cleared only after more than 900 ms with no valid read. For example,
                // an empty batch 1000 ms after the last hit clears it, and the same code can then
                // be reported again.
                if (now-scanner.lastDetectionTime>900L) {
                    scanner.lastCode=null;}
                return;
            }
            case 1: {
                Context context = (Context)this.first;
                Intent intent = (Intent)this.second;
                context.startActivity(intent);
                // exit(0) ends the process straight after startActivity returns, so no code after
                // it runs.
                Runtime.getRuntime().exit(0);
                return;
            }
            case 2: {
                LicenseActivity licenseActivity = (LicenseActivity)this.first;
                String err = (String)this.second;
                // checkStarted is cleared on both the success path and the error path.
                licenseActivity.checkStarted = false;
                // A null error means activation succeeded, which brings a toast and a re-render.
                // Otherwise the localized error is set on the key input.
                if (err == null) {
                    Toast.makeText(licenseActivity, Strings.localized("Lisans etkinleştirildi", "License activated"), Toast.LENGTH_LONG).show();
                    licenseActivity.renderLicenseState();
                } else {
                    TextView inputView = licenseActivity.keyInput;
                    // keyInput is a late-initialised property, so reading it while unset throws
                    // UninitializedPropertyAccessException and the following throw is never
                    // reached.
                    if (inputView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("keyInput");
                        throw null;
                    }
                    inputView.setError(LicenseActivity.localizeError(err));
                }
                return;
            }
            case 3: {
                SettingsActivity settingsActivity = (SettingsActivity)this.first;
                Intent intent2 = (Intent)this.second;
                // Follows the same start-then-exit sequence as kind 1, from the settings screen.
                settingsActivity.startActivity(intent2);
                Runtime.getRuntime().exit(0);
                return;
            }
            case 4: {
                SettingsActivity settingsActivity2 = (SettingsActivity)this.first;
                String err2 = (String)this.second;
                // backupRunning is reset before the finishing check, so it is cleared even when
                // the screen is closing and nothing else runs.
                settingsActivity2.backupRunning=false;
                if (settingsActivity2.isFinishing()) {
                    return;}
                settingsActivity2.rebuildSettingsView();
                if (err2 == null) {
                    Toast.makeText(settingsActivity2, Strings.localized("Yedek Drive'a yüklendi ✓", "Backup uploaded to Drive ✓"), Toast.LENGTH_LONG).show();
                    return;
                }
                String title = Strings.localized("Yedeklenemedi", "Backup failed");
                // On failure, the raw error text becomes the dialog message under the Backup
                // failed title, with a single OK button and DialogKeyListener attached.
                AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity2);
                AlertController.AlertParams params = builder.P;
                params.mTitle = title;
                params.mMessage = err2;
                builder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                Dialog dialog = builder.create();
                dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
                dialog.show();
                return;
            }
            case 5: {
                c2.f registry = (c2.f)this.first;
                k2.j_2 stateEvent = (k2.j_2)this.second;
                // Calls d with the event and false on each listener in registry.j while holding
                // registry.k. The size is read once before the loop starts.
                synchronized (registry.k) {
                    ArrayList listeners = registry.j;
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object obj = listeners.get(index);
                        index++;
                        c2.c listener = (c2.c)obj;
                        listener.d(stateEvent, false);
                    }
                    return;
                }
            }
            case 6: {
                c2.t holder2 = (c2.t)this.first;
                Future future = (f4.a_2)this.second;
                if (holder2.Z.K instanceof m2.a_2) {
                    future.cancel(true);}
                return;
            }
            case 7: {
                d2.d_2 dispatcher = (d2.d_2)this.first;
                c2.k_2 token = (c2.k_2)this.second;
                Intrinsics.checkNotNullParameter(dispatcher, "this$0");
                Intrinsics.checkNotNullParameter(token, "$token");
                dispatcher.b.s(token, 3);
                return;
            }
            case 8: {
                e.p_2 guard = (e.p_2)this.first;
                Runnable runnable = (Runnable)this.second;
                // getClass serves as a null check on guard. guard.a() sits in finally, so it runs
                // even when the runnable throws.
                guard.getClass();
                try {
                    runnable.run();
                }
                finally {
                    guard.a();}
                return;
            }
            case 9: {
                f0.d_2 surfaceSession = (f0.d_2)this.first;
                f0.n_2 spec = (f0.n_2)this.second;
                // Creates a surface for spec, passes it to g on a_3 and records it in h keyed by
                // spec. Case 13 does the same on the secondary session.
                Surface surface = spec.d(surfaceSession.c, new b0.e_2(surfaceSession, 1, spec));
                surfaceSession.a_3.g(surface);
                surfaceSession.h.put(spec, surface);
                return;
            }
            case 10: {
                f0.d_2 surfaceSession = (f0.d_2)this.first;
                v.k1_2 request = (v.k1_2)this.second;
                // Increments i, then builds a SurfaceTexture on texture m sized to the request,
                // wraps it in a Surface and hands it to the request. Frame callbacks go to the
                // session on the handler d.
                surfaceSession.i++;
                f0.f surfaceOutput = surfaceSession.a_3;
                h0.i_2.d(surfaceOutput.a_3, true);
                h0.i_2.c(surfaceOutput.c);
                int textureId = surfaceOutput.m;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                Size size = request.b;
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface2 = new Surface(surfaceTexture);
                z.c config = surfaceSession.c;
                request.b(config, new androidx.camera.lifecycle.c(surfaceSession, 2, request));
                request.a(surface2, config, new f0.c(surfaceSession, request, surfaceTexture, surface2));
                surfaceTexture.setOnFrameAvailableListener(surfaceSession, surfaceSession.d);
                return;
            }
            case 11: {
                f0.n_2 spec = (f0.n_2)this.first;
                ((a1.a_2)((AtomicReference)this.second).get()).accept(new v.g_2(spec));
                return;
            }
            case 12: {
                g0.e_2 secondarySession = (g0.e_2)this.first;
                v.k1_2 request = (v.k1_2)this.second;
                secondarySession.e++;
                g0.c secondaryOutput = secondarySession.a;
                boolean isFront = request.e;
                Size size = request.b;
                h0.i_2.d(secondaryOutput.a_3, true);
                h0.i_2.c(secondaryOutput.c);
                // When request.e is true, texture n is used and stored in i, and the method
                // returns before any frame listener is set. Otherwise texture o is used, stored in
                // j and wired to the session's frame callback on d.
                int textureId = isFront ? secondaryOutput.n : secondaryOutput.o;
                SurfaceTexture surfaceTexture2 = new SurfaceTexture(textureId);
                surfaceTexture2.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface3 = new Surface(surfaceTexture2);
                request.a(surface3, secondarySession.c, new g0.d_2(secondarySession, surfaceTexture2, surface3));
                if (isFront) {
                    secondarySession.i = surfaceTexture2;
                    return;}
                secondarySession.j = surfaceTexture2;
                surfaceTexture2.setOnFrameAvailableListener(secondarySession, secondarySession.d);
                return;
            }
            case 13: {
                g0.e_2 secondarySession = (g0.e_2)this.first;
                f0.n_2 spec = (f0.n_2)this.second;
                Surface surface = spec.d(secondarySession.c, new b0.e_2(secondarySession, 2, spec));
                secondarySession.a.g(surface);
                secondarySession.h.put(spec, surface);
                return;
            }
            case 14: {
                Iterable listenersList = (List)this.second;
                i2.e_2 tracker = (i2.e_2)this.first;
                Intrinsics.checkNotNullParameter(listenersList, "$listenersList");
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // Calls a with tracker.e on each listener, in list order.
                for (Object listenerObj : listenersList) {
                    h2.c listener = (h2.c)listenerObj;
                    listener.a(tracker.e);
                }
                return;
            }
            case 15: {
                androidx.fragment.app.u_2 fragmentHost = (androidx.fragment.app.u_2)this.first;
                v.k1_2 request = (v.k1_2)this.second;
                ((PreviewView)fragmentHost.L).mSurfaceProvider.onSurfaceRequested(request);
                return;
            }
            case 16: {
                k0.u_2 controller = (k0.u_2)this.first;
                v.k1_2 request2 = (v.k1_2)this.second;
                v.k1_2 currentRequest = controller.h;
                // h and g are cleared only when the finished request is the current one by
                // identity. l is then released once, if set, and nulled so that it cannot be
                // released a second time.
                if (currentRequest != null && currentRequest == request2) {
                    controller.h=null;
                    controller.g = null;
                }
                k0.f releasable = controller.l;
                if (releasable != null) {
                    releasable.a();
                    controller.l=null;
                    return;
                }
                return;
            }
            case 17: {
                l2.q_2 resultHolder = (l2.q_2)this.first;
                m2.k_2 settableFuture = (m2.k_2)this.second;
                if (!(resultHolder.K.K instanceof m2.a_2)) {
                    settableFuture.k(resultHolder.N.a());
                    return;
                }
                settableFuture.cancel(true);
                return;
            }
            case 18: {
                Camera2CameraControlImpl cache = (Camera2CameraControlImpl)this.first;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer)this.second;
                // The session update id is captured when this runs and fed into a new future,
                // whose result is propagated to completer on the direct executor.
                long currentTimestamp = cache.getCurrentSessionUpdateId();
                Futures.propagateTransform(true, CallbackToFutureAdapter.getFuture(new o.e_2(cache, currentTimestamp)), completer, CameraXExecutors.directExecutor());
                return;
            }
            case 19: {
                Camera2CameraControlImpl cache = (Camera2CameraControlImpl)this.first;
                x.j_2 key = (x.j_2)this.second;
                k0.c store=cache.x_3;
                ((HashSet)store.b).remove(key);
                ((ArrayMap)store.c).remove(key);
                return;
            }
            case 20: {
                o.i_2 tracker = (o.i_2)this.first;
                TotalCaptureResult result = (TotalCaptureResult)this.second;
                // Listeners whose a returns true are collected first and removed after the loop,
                // since removing from the HashSet while iterating it would throw
                // ConcurrentModificationException.
                HashSet completed = new HashSet();
                HashSet<o.j_2> listeners = (HashSet<o.j_2>)tracker.b;
                for (o.j_2 listener : listeners) {
                    if (listener.a(result)) {
                        completed.add(listener);}
                }
                if (!completed.isEmpty()) {
                    listeners.removeAll(completed);
                    return;
                }
                return;
            }
            case 21: {
                Surface surface4 = (Surface)this.first;
                SurfaceTexture surfaceTexture3 = (SurfaceTexture)this.second;
                // The Surface is released before the SurfaceTexture it wraps.
                surface4.release();
                surfaceTexture3.release();
                return;
            }
            case 22: {
                o.w_2 session = (o.w_2)this.first;
                CallbackToFutureAdapter.Completer completer2 = (CallbackToFutureAdapter.Completer)this.second;
                o.u0_2 request3 = session.g0;
                // The completer is set exactly once on either path, to false when g0 is null.
                if (request3 == null) {completer2.set(Boolean.FALSE);
                    return;}
                String key2 = o.w_2.w(request3);
                completer2.set(session.K.q(key2));
                return;
            }
            case 23: {
                o.w_2 session = (o.w_2)this.first;
                String useCaseId = (String)this.second;
                session.t("Use case " + useCaseId + " INACTIVE", null);
                LinkedHashMap map = (LinkedHashMap)session.K.L;
                // f on the use case is set to false, and the entry is removed only when e is also
                // false. K() runs whether or not the id was present.
                if (map.containsKey(useCaseId)) {
                    x.a2_2 useCase = (x.a2_2)map.get(useCaseId);
                    useCase.f=false;
                    if (!useCase.e) {
                        map.remove(useCaseId);}
                }
                session.K();
                return;
            }
            case 24: {
                x.r1_2 dispatcher2 = (x.r1_2)this.first;
                x.t1_2 eventToDispatch = (x.t1_2)this.second;
                dispatcher2.a(eventToDispatch);
                return;
            }
            case 25: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker)this.first;
                f4.a_2 innerFuture = (f4.a_2)this.second;
                Object lock=worker.P;
                // The check of Q and the completion of R share lock P, so Q cannot change in
                // between. When Q is set, R is finished with a new b2.m_2 instead of taking
                // innerFuture.
                synchronized(lock) {
                    if (worker.Q) {
                        m2.k_2 future2 = worker.R;
                        Intrinsics.checkNotNullExpressionValue(future2, "future");
                        String tag=o2.a_2.a;
                        future2.i(new b2.m_2());
                    } else {worker.R.k(innerFuture);}
                }
                return;
            }
            case 26: {
                i.t0_2 typefaceHolder = (i.t0_2)this.first;
                typefaceHolder.b((Typeface)this.second);
                return;
            }
            case 27: {
                androidx.activity.m_2 backCallback = (androidx.activity.m_2)this.first;
                x.u0_2 registry = (x.u0_2)this.second;
                // getClass acts as the null check on backCallback before it is passed to
                // registry.a.
                backCallback.getClass();
                registry.a(backCallback);
                return;
            }
            case 28: {
                v.c1_2 session2 = (v.c1_2)this.first;
                v.c1_2 previousSession = (v.c1_2)this.second;
                // j is called on session2 first, then on previousSession only if that is non-null.
                session2.j();
                if (previousSession != null) {
                    previousSession.j();
                    return;}
                return;
            }
            default: {
                v.u0_2 registration = (v.u0_2)this.first;
                x.u0_2 registry = (x.u0_2)this.second;
                // As in kind 27, getClass null-checks registration before it is passed to
                // registry.a.
                registration.getClass();
                registry.a(registration);
            }
        }
    }
}
