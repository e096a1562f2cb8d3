/*
 * Runs one small action chosen by an integer id against a single target object, casting the target
 * to the type that id expects. Instances are handed to futures and executors as listeners: id 0
 * cancels a timeout timer, id 1 completes a completer with null, and id 23 cancels a
 * constraint-listening job. The other ids close or release resources, dispatch observers, advance
 * camera state, load an emoji font, drain a batch, or start a delegated worker. An id with no case
 * of its own falls through to default, which treats the target as a SessionCloser.
 */
package app.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.media.ToneGenerator;
import android.os.Trace;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.emoji2.text.r_2;
import androidx.lifecycle.t;
import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.actions.KeyboardScanner;
import app.actions.ProductImageHolder;
import app.actions.RequestBuilder;
import app.actions.TaskRunner;
import app.camera.CameraController;
import app.camera.CaptureSession;
import app.camera.PendingBatch;
import app.camera.SqlText;
import app.camera.StateCallback;
import app.capture.CaptureProcessor;
import app.capture.DialogUtil;
import app.capture.SurfaceHandler;
import app.constraints.ConstraintListening;
import app.coroutines.CancellableJob;
import app.coroutines.Dispatcher;
import app.emoji.LoaderCallback;
import app.executor.TaskExecutor;
import app.fontrequest.FontRequestHelper;
import app.fonts.FontInfoResult;
import app.lifecycle.WorkHolder;
import app.nullchecks.NullChecks;
import app.pending.PendingUpdate;
import app.preconditions.StateChecks;
import app.preview.PreviewTracker;
import app.session.SessionCloser;
import app.typeface.TypefaceHelper;
import app.ui.ActionBarHelper;
import app.util.FileMapping;
import app.util.MetadataParser;
import app.view.ClosableHandle;
import app.view.ObserverEntry;
import app.view.ObserverMap;
import app.view.StateTracker;
import app.work.BaseWorker;
import app.work.FailureResult;
import app.work.RetryResult;
import app.work.WorkLogger;
import app.work.WorkerCreator;
import app.workfuture.CancelledState;
import app.workfuture.ResultFuture;
import app.workfuture.SettableResultFuture;
import app.worklog.ConstraintTags;
import app.workmanager.WorkManagerInstance;
import app.workspec.DriveFolderService;
import app.workspec.ObserverOwner;
import app.workspec.WorkSpecRecord;
import app.workspec.WorkSpecSource;
import app.workspec.WorkSpecStore;

import com.bradetor.barkodlusatis.MainActivity;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledFuture;

/** Runs one of several small tasks, chosen by id, against the target object. */
public final class DispatchRunnable implements Runnable {


    /**
     * The object the action works on; its runtime type must match the cast in the case for id, or
     * run throws ClassCastException.
     */
    public final Object target;
    /**
     * Selects the action; any value with no case, such as 29 or a negative number, reaches the
     * default branch.
     */
    public final int id;
    /**
     * Nothing is checked here, so a target of the wrong type only shows up when run executes.
     */
    public DispatchRunnable(int id,Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every case ends in break or return, so exactly one action runs per call.
        switch (this.id) {
            case 8:
                ToneGenerator toneGenerator = (ToneGenerator) target;;
                try {
                    // Exceptions from release are swallowed, so a failed release never escapes run
                    // or stops the executor's thread.
                    toneGenerator.release();
                } catch (Exception ignored) {}
                break;
            case 9:
                MainActivity activity = (MainActivity) target;
                // A delayed task is skipped for an activity that is already finishing.
                if (!activity.isFinishing()) activity.onDelayedTask();
                break;
            case 10:
                KeyboardScanner scanner = (KeyboardScanner) target;
                scanner.flushBuffer();
                break;
            case 11:
                ClosableHandle closable = (ClosableHandle) target;
                closable.close();

                break;
            case 3:
                androidx.activity.i_2 pendingHolder = (androidx.activity.i_2) target;
                // The Runnable held in L runs at most once, because the field is cleared after it
                // runs and a null field makes the case do nothing.
                Runnable runnable = pendingHolder.L;
                if (runnable != null) {
                    runnable.run();
                    pendingHolder.L = null;
                }
                break;
            case 4:
                androidx.activity.l_2.b((androidx.activity.l_2) target);
                break;
            case 5:
                r_2 fontLoader = (r_2) target;

                // When h is null there is no callback to notify, so the whole load is skipped; the
                // check holds the monitor of d, as do both callback calls below.
                synchronized (fontLoader.d){ if (fontLoader.h == null) return;}

                try {
                    FontInfoResult fontRequestResult = fontLoader.c();
                    int resultCode2 = fontRequestResult.resultCode;
                    if (resultCode2 == 2) {
                        Object obj2 = fontLoader.d;

                        synchronized (obj2) {}
                    }
                    // Any result code other than 0 is thrown and caught by the outer catch, which
                    // reports it through onFailed rather than escaping run.
                    if (resultCode2 != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode2 + ")");
                    }
                    DriveFolderService repo = null;
                    try{
                       // Each Trace.beginSection is matched by an endSection in a finally block,
                       // so trace sections stay nested even when building the typeface or parsing
                       // the metadata throws.
                       Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontRequestHelper fontRequestHelper = fontLoader.c;
                        Context context = fontLoader.a_3;
                        fontRequestHelper.getClass();
                        FontInfoResult[] fontInfos= new FontInfoResult[1];
                        fontInfos[0] = fontRequestResult;
                        Typeface createFromFontInfo = TypefaceHelper.impl.createFromFontInfo(context,fontInfos,0);
                        MappedByteBuffer byteBuffer = FileMapping.mapFile(fontLoader.a_3,fontRequestResult.uri);
                        // Both the typeface and the mapped font file are needed to build the
                        // repository; a null from either one becomes a failure reported to the
                        // callback.
                        if (byteBuffer == null || createFromFontInfo == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                           Trace.beginSection("EmojiCompat.MetadataRepo.create");
                             repo = new DriveFolderService(createFromFontInfo,MetadataParser.parse(byteBuffer));
                        } finally {
                            Trace.endSection();
                        }
                    }finally {
                        Trace.endSection();
                    }

                    synchronized (fontLoader.d) {
                        // The callback is read again under the lock, since h may have changed
                        // during the unlocked load; a null at this point means nobody is told of
                        // the result.
                        LoaderCallback callback = fontLoader.h;
                        if (callback != null) {
                            callback.onLoaded(repo);
                        }
                    }
                        // b() is called after the callback on both the success and the failure
                        // path.
                        fontLoader.b();
                    } catch (Throwable th) {
                        synchronized (fontLoader.d) {
                            LoaderCallback failureCallback = fontLoader.h;
                            if (failureCallback != null) {
                                failureCallback.onFailed(th);
                            }
                        }
                        fontLoader.b();
                    }
                break;
            case 12:
                StateTracker stateTracker = (StateTracker) target;
                // The flag is set before checkFinished so the check sees the finished state.
                stateTracker.finished = true;
                stateTracker.checkFinished();
                break;
        case 13:
            AbstractMap map4 = (ObserverMap) ((ObserverOwner) target).observers;
            // A null map means there are no observers; otherwise each ObserverEntry is dispatched
            // in the map's iteration order.
            if (map4 != null) {
                Iterator it3 = map4.values().iterator();
                while (it3.hasNext()) {
                    ((ObserverEntry) it3.next()).dispatch();
                }
            }
            break;
        case 14:
            PreviewTracker previewTracker = (PreviewTracker) target;
            // As in case 12, finished is set first so checkFinished observes it.
            previewTracker.finished = true;
            previewTracker.checkFinished();
        break;
        case 15:
            AbstractMap map5 = (ObserverMap) ((RequestBuilder) target).body;
            // Same dispatch loop as case 13, over the map held in the target's body field.
            if (map5 != null) {
                Iterator it4 = map5.values().iterator();
                while (it4.hasNext()) {
                    ((ObserverEntry) it4.next()).dispatch();
                }
            }
            break;
        case 16:
            PendingUpdate pendingUpdate = (PendingUpdate) target;
            pendingUpdate.apply();
            break;
            case 6:
                androidx.lifecycle.f0_2 lifecycleOwner = (androidx.lifecycle.f0_2) target;
                t registry = lifecycleOwner.P;
                // ON_PAUSE is sent when L is 0, and it sets M; ON_STOP needs both K equal to 0 and
                // M set, so within one run a pause is always sent before a stop.
                if (lifecycleOwner.L == 0) {
                    lifecycleOwner.M = true;
                    registry.d(androidx.lifecycle.l_2.ON_PAUSE);
                }
                if (lifecycleOwner.K == 0 && lifecycleOwner.M) {
                    registry.d(androidx.lifecycle.l_2.ON_STOP);
                    lifecycleOwner.N = true;
                }
                break;
            case 0:
                ScheduledFuture scheduledFuture = (ScheduledFuture) target;

                // Used by TimeoutFuture to stop the timeout timer once its delegate completes; if
                // the timer has already fired, cancelling has no effect.
                scheduledFuture.cancel(true);

                break;
            case 7:
                CoroutineWorker coroutineWorker = (CoroutineWorker) target;

                if ((coroutineWorker.P.value instanceof CancelledState)) {
                    coroutineWorker.O.cancel(null);
                }

                break;
            case 25:
                ProductImageHolder imageHolder = (ProductImageHolder) target;

                // The completer is completed with null once and the field is cleared, so running
                // this again does nothing.
                Completer completer = (Completer) imageHolder.placeholderView;
                if (completer != null) {
                    completer.set(null);
                    imageHolder.placeholderView = null;
                }
                break;
            case 2:
                androidx.fragment.app.q_2 fragment = (androidx.fragment.app.q_2) target;

                fragment.invalidateOptionsMenu();
                break;
            case 20:
                // Delegates to drainQueue, which casts the target to PendingBatch.
                drainQueue();
                break;
            case 24:
                ((ActionBarHelper) target).getClass();
                break;
            case 22:
                // Delegates to startDelegate, which casts the target to ConstraintTrackingWorker.
                startDelegate();

                break;
            case 19:
                androidx.lifecycle.o0_2 observer = (androidx.lifecycle.o0_2) target;
                // Nothing happens while L is set; otherwise checkState fails unless the camera
                // reached through N is in state 6 or 7, and shouldRetry chooses between
                // reopen(true) and tryOpen(true).
                if (!observer.L) {
                    StateChecks.checkState(null, ((StateCallback) observer.N).camera.state == 7 || ((StateCallback) observer.N).camera.state == 6);
                    if (((StateCallback) observer.N).shouldRetry()) {
                        ((StateCallback) observer.N).camera.reopen(true);
                    } else {
                        ((StateCallback) observer.N).camera.tryOpen(true);
                    }
                }
                break;
            case 17:
                CameraController camera = (CameraController) target;
                // Both config-and-close flags are cleared first, so every branch below runs with
                // them reset.
                camera.configAndCloseQueued = false;
                camera.configAndCloseRunning = false;
                camera.log("OpenCameraConfigAndClose is done, state: " + SqlText.stateName(camera.state), null);
                int stateIndex = SqlText.stateIndex(camera.state);
                // A state index of 1 or 4 takes the close path, which requires that no sessions
                // are open; index 6 either goes to the error handler when errorCode is nonzero or
                // retries the open with tryOpen(false); any other state is only logged.
                if (stateIndex != 1 && stateIndex != 4) {
                    if (stateIndex == 6) {
                        if (camera.errorCode != 0) {
                            camera.log("OpenCameraConfigAndClose in error: " + CameraController.errorName(camera.errorCode), null);
                            camera.errorHandler.handle();
                        } else {
                            camera.tryOpen(false);
                        }
                    } else {
                        camera.log("OpenCameraConfigAndClose finished while in state: " + SqlText.stateName(camera.state), null);
                    }
                } else {
                    StateChecks.checkState(null, camera.openSessions.isEmpty());
                    camera.finishClose();
                }
                break;
            case 1:
                Completer voidCompleter = (Completer) this.target;

                // FutureAdapter kind 0 registers this on a source future, so the completer is set
                // to null once that future finishes, whatever its outcome.
                voidCompleter.set(null);

                break;
            case 18:
                CameraDevice cameraDevice = (CameraDevice) target;
                     cameraDevice.close();

                break;
            case 21:
                // The cast is unchecked, so each element must be a CaptureSession; sessions are
                // visited in insertion order and each one is passed to its own onSessionFinished,
                // and a null element throws at getClass.
                for (CaptureSession onSelectionChangedListener : (LinkedHashSet<CaptureSession>) this.target) {
                    onSelectionChangedListener.getClass();
                    onSelectionChangedListener.onSessionFinished(onSelectionChangedListener);
                }
                break;
            case 26:
                resetAndDispatch();
                break;
            case 23:
                CancellableJob job = (CancellableJob) target;
                // startDelegate registers this on the worker's result future, so constraint
                // listening stops once a result is set.
                job.cancel(null);
                break;
        case 27:
            SurfaceHandler surfaceHandler = (SurfaceHandler) target;
            surfaceHandler.release();
            break;
        case 28:
            ((WorkSpecSource) ((WorkHolder) target).workSource).getClass();
        break;
            default:
                ((SessionCloser) target).closeNow();
                break;
        }



    }

    /**
     * Processes every pending item in one call while holding batch.lock, so code that synchronizes
     * on the same lock waits until the batch is done. The list is cleared in finally, so the items
     * are dropped even if process throws, and an empty list skips the call entirely.
     */
    private void drainQueue() {
       PendingBatch batch = (PendingBatch) target;
        synchronized (batch.lock) {
            if (!batch.items.isEmpty()) {
                try {
                    batch.process( batch.items);
                } finally {

                    batch.items.clear();
                }
            }
        }
    }

    /**
     * Runs the delegate worker named in the input data, or completes the result future R with
     * failure or retry. It returns at once if R is already cancelled. A missing or empty class
     * name, a worker that cannot be created, or a missing work spec each set a FailureResult. When
     * constraints hold the delegate is started, and its future is forwarded through TaskRunner id
     * 25; when they do not, a RetryResult is set.
     */
    private void startDelegate() {
       final ConstraintTrackingWorker worker  = (ConstraintTrackingWorker) target;
        if ((worker.R.value instanceof CancelledState)) {

            return;
        }
        // A value under the class-name key that is missing or not a String becomes null and ends
        // in failure below.
        Object rawClassName = worker.L.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        String className = rawClassName instanceof String ? (String) rawClassName : null;
        WorkLogger logger = WorkLogger.get();
        NullChecks.checkNotNullValue(logger, "get()");


        if (className == null || className.length() == 0) {

            logger.error(ConstraintTags.TAG, "No worker to delegate to.");
            SettableResultFuture future =  worker.R;
            NullChecks.checkNotNullValue(future, "future");

            future.set(new FailureResult());
            return;
        }
        WorkerCreator factory = worker.L.e;
         Context  context = worker.K;
        WorkerParameters parameters = worker.O;

        factory.getClass();
        // The created worker is stored in S, and the constrained branch below starts it from
        // there.
        worker.S = WorkerCreator.createWorker(context, className, parameters);
        if ( worker.S == null) {
            logger.debug(ConstraintTags.TAG, "No worker to delegate to.");
            SettableResultFuture future =  worker.R;
            NullChecks.checkNotNullValue(future, "future");

            future.set(new FailureResult());
            return;
        }
        WorkManagerInstance workManager = WorkManagerInstance.getInstance(worker.K);
        WorkSpecStore specStore = workManager.workDatabase.workSpecDao();
        // The work spec is looked up by this worker's id; if none is stored, the result is a
        // failure.
        String workSpecId = worker.L.a.toString();
        NullChecks.checkNotNullValue(workSpecId, "id.toString()");
        WorkSpecRecord workSpec = specStore.findById(workSpecId);
        if (workSpec == null) {
            SettableResultFuture future =  worker.R;
            NullChecks.checkNotNullValue(future, "future");
            future.set(new FailureResult());
            return;
        }
        DriveFolderService trackers = workManager.trackers;
        NullChecks.checkNotNullValue(trackers, "workManagerImpl.trackers");
        app.constraints.ConstraintTracker constraintTracker = new app.constraints.ConstraintTracker(trackers);
        Dispatcher dispatcher = (Dispatcher) workManager.workTaskExecutor.taskCoroutineDispatcher;
        NullChecks.checkNotNullValue(dispatcher, "workManagerImpl.workTask\u2026r.taskCoroutineDispatcher");
        // listen returns a job tied to this worker; the listener below cancels it through
        // DispatchRunnable id 23 when R completes.
        CancellableJob job = ConstraintListening.listen(constraintTracker, workSpec, dispatcher, worker);
        // Stop listening for constraint changes once the result is set.
        worker.R.addListener(new DispatchRunnable(23,job), new TaskExecutor(3));

        // The constraints are checked once, right away; unmet constraints request a retry instead
        // of waiting.
        if (constraintTracker.isConstrained(workSpec)) {
            logger.debug(ConstraintTags.TAG, "Constraints met for delegate ".concat(className));
            try {
                BaseWorker delegate =  worker.S;
                NullChecks.checkNotNull(delegate);
                ResultFuture startFuture = delegate.startWork();
                    NullChecks.checkNotNullValue(startFuture, "delegate!!.startWork()");
                    // TaskRunner id 25 receives the delegate's start future and runs on the
                    // executor held in L.c.
                    startFuture.addListener( new TaskRunner(worker,25,startFuture),  worker.L.c);

            } catch (Throwable th) {
              final String tag = ConstraintTags.TAG;
                String message = "Delegated worker " + className + " threw exception in startWork.";
                // The stack trace is logged only when loggingLevel is at most 3, which is
                // android.util.Log.DEBUG.
                if (logger.loggingLevel <= 3) {
                    Log.d(tag, message, th);
                }
                    // The choice between retry and failure after a throwing startWork depends on
                    // Q, read while holding P's monitor.
                    synchronized (worker.P) {
                        if ( worker.Q) {
                            logger.debug(tag,"Constraints were unmet, Retrying.");
                            SettableResultFuture future =  worker.R;
                            NullChecks.checkNotNullValue(future, "future");

                            future.set(new RetryResult());
                        } else {
                            SettableResultFuture future =  worker.R;
                            NullChecks.checkNotNullValue(future, "future");

                            future.set(new FailureResult());
                        }
                    }

                }
        } else {
            logger.debug(ConstraintTags.TAG,"Constraints not met for delegate " + className + ". Requesting retry.");
            SettableResultFuture future =  worker.R;
            NullChecks.checkNotNullValue(future, "future");

            future.set(new RetryResult());
        }

    }
    /**
     * Under processor.lock, clears the in-flight slot and moves at most one queued request forward
     * by submitting it. queued is cleared before submit, so the same request is never handed over
     * twice.
     */
    private void resetAndDispatch(){
        CaptureProcessor processor = (CaptureProcessor) target;

        synchronized (processor.lock) {
            processor.inFlight = null;
            DialogUtil queuedRequest = processor.queued;
            if (queuedRequest != null) {
                processor.queued = null;
                processor.submit(queuedRequest);
            }
        }
    }
}
