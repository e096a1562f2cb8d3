/*
 * Adapts one object to many callback interfaces used by the camera, task, database and lifecycle
 * code. Each callback casts the stored delegate to the type it expects and forwards the call to
 * it. Where one interface serves several purposes, the kind value picks the branch, as in
 * onImageAvailable, onSuccess and attachCompleter. The constructor must pair a kind with a
 * delegate of the matching type, or the first callback throws ClassCastException.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Observer;

import arch.Handler;

import app.actions.BarcodeAnalyzer;
import app.actions.BarcodeFilter;
import app.actions.SettingsChangeHandler;
import app.actions.TaskRunner;

import camera2.RequestListener;
import camera2.ResultHandler;
import camera2.SessionUpdater;

import capture.ImageSink;

import com.bradetor.barkodlusatis.SettingsActivity;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import core.FrameCounter;

import framework.FrameworkOpenHelper;

import functions.Transformer;

import app.holder.AsyncFunction;

import impl.ImageAvailableListener;
import impl.RequestBuilder;

import processing.PendingFuture;
import processing.ShareSummaryListener;

import rows.CustomerRow;

import setup.SetupDialogListener;

import sqlite.Configuration;
import sqlite.OpenHelper;
import sqlite.OpenHelperFactory;

import util.Logger;
import util.Tracer;

import zsl.ZslControlImpl;

public final class MultiCallback implements AsyncFunction, Handler, OnSuccessListener, OnCompleteListener, OpenHelperFactory, CallbackToFutureAdapter.Resolver, Observer, ImageAvailableListener, ImageAnalysis.Analyzer {
    // Selects which behaviour the shared callbacks run for this instance.
    public final int kind;
    /**
     * Target of every callback. Its runtime type must suit the invoked method and, where kind is
     * switched on, the chosen branch.
     */
    public final Object delegate;

    @Override // app.holder.AsyncFunction
    public final ListenableFuture apply(Object input) {
        // Forwards the input to the transformer's h and casts the result to ListenableFuture.
        return (ListenableFuture) ((Transformer) this.delegate).h(input);
    }

    @Override // arch.Handler
    public final Object applyForTask(Object input) {
        // Uses the same transformer call as apply, but casts the result to ProcessCameraProvider;
        // any other result type throws ClassCastException.
        return (ProcessCameraProvider) ((Transformer) this.delegate).h(input);
    }

    public MultiCallback(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // impl.ImageAvailableListener
    public final void onImageAvailable(RequestBuilder reader) {
        // Wraps the whole switch so checked exceptions, such as those from AutoCloseable.close in
        // the default branch, pass through sneakyThrow unwrapped.
        try {
            switch (this.kind) {
                case 13:
                    ZslControlImpl zslControl = (ZslControlImpl) this.delegate;
                    try {
                        // A null result means no image was available, so nothing reaches the sink.
                        // An IllegalStateException here is logged rather than rethrown.
                        ImageProxy imageProxy = reader.acquireImage();
                        if (imageProxy != null) {
                            ((ImageSink) zslControl.mSink).accept(imageProxy);
                        }
                    } catch (IllegalStateException e) {
                        Logger.w("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    }
                    break;
                case 16:
                    FrameCounter counter = (FrameCounter) this.delegate;
                    // The increment is done under the counter's lock so concurrent updates are not
                    // lost. The handler is then called outside the lock.
                    synchronized (counter.lock) {
                        counter.count = counter.count + 1;
                    }
                    counter.receiveHandler(reader);
                    break;
                // Any kind other than 13 or 16 lands here. The image is acquired only so that it
                // can be closed and not left open.
                default:
                    try {
                        AutoCloseable image = reader.acquireImage();
                        if (image != null) {
                            Tracer.trace();
                            Logger.e("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
                            image.close();
                        }
                    } catch (IllegalStateException ignored) {
                    }
                    break;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged. The throw keyword only satisfies the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs for both success and failure of the task, so the image is closed either way.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        ((ImageProxy) this.delegate).close();
    }

    @Override // androidx.camera.core.ImageAnalysis.Analyzer
    public final void analyze(ImageProxy frame) {
        ((BarcodeAnalyzer) this.delegate).analyze(frame);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object value) {
        // Kind 2 sends the value to the barcode filter. Every other kind sends it to the settings
        // change handler.
        switch (this.kind) {
            case 2:
                ((BarcodeFilter) this.delegate).invoke(value);
                break;
            default:
                ((SettingsChangeHandler) this.delegate).invoke(value);
                break;
        }
    }

    @Override // sqlite.OpenHelperFactory
    public final OpenHelper create(Configuration configuration) {
        Context context = (Context) this.delegate;
        String name = configuration.name;
        SetupDialogListener callback = configuration.callback;
        // Both null and empty names are rejected. For example, "" has length 0 and throws before
        // any helper is built.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        } else {
            return new FrameworkOpenHelper(context, name, callback, true, true);
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The returned string becomes the future's debug tag. Cases match by value, not by order,
        // so any kind other than 6, 7, 9 or 10 uses the RequestListener default.
        switch (this.kind) {
            case 6:
                PendingFuture pendingFuture = (PendingFuture) this.delegate;
                // Stores the completer so the pending future can complete it later. The hash code
                // in the tag links the log text to this instance.
                pendingFuture.completer = completer;
                return "SettableFuture hashCode: " + pendingFuture.hashCode();
            case 7:
                ((ShareSummaryListener) this.delegate).completer = completer;
                return "SurfaceOutputImpl close future complete";
            default:
                ((RequestListener) this.delegate).completer = completer;
                return "RequestCompleteListener[" + ((RequestListener) this.delegate) + "]";
            case 9:
                ((CustomerRow) this.delegate).future.set(completer);
                return "textureViewImpl_waitForNextFrame";
            case 10:
                SessionUpdater sessionUpdater = (SessionUpdater) this.delegate;
                // Hands the completer to a TaskRunner with kind 18, run on the updater's executor,
                // so the future completes asynchronously there.
                sessionUpdater.executor.execute(new TaskRunner(sessionUpdater, 18, completer));
                return "updateSessionConfigAsync";
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        ((ResultHandler) this.delegate).receive(value);
    }

    // Rethrows checked exceptions, such as those from close(), without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is.
        throw (T) thrown;
    }
}
