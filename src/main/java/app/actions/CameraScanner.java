/*
 * Runs a camera barcode scan for a host activity. start records the preview view and the start
 * time, then requests the shared camera provider without blocking and hands the result, with this
 * scanner and the preview view, to a callback on the main thread. Detected batches are filtered
 * and counted by TaskRunner kind 0, which reads busy, codeCounts, lastCode and lastDetectionTime
 * here and reports accepted codes to listener. stop cancels the pending stop task, unbinds the
 * camera, closes the detector and resets that detection state.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.camera.core.CameraX;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.FutureChain;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.MultiCallback;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.emoji2.text.UiRunnable;

import com.google.mlkit.vision.barcode.internal.zzh;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CameraScanner {
    public PreviewView previewView;
    public final AppCompatActivity host;
    public LifecycleCamera camera;
    public BarcodeAnalyzer analyzer;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public ProcessCameraProvider cameraProvider;
    public final Function1 listener;
    public final android.os.Handler mainHandler;
    public final a0.ScannerStopRunnable stopRunnable;
    /**
     * While true, TaskRunner kind 0 drops every incoming batch without reading it.
     */
    public volatile boolean busy;
    public volatile long startedAt;
    /**
     * Maps each code to the number of consecutive non-empty batches that contained it, and a code
     * missing from a batch loses its entry.
     */
    public final HashMap codeCounts;
    /**
     * Holds the elapsedRealtime of the last batch that held a valid code. An empty batch more than
     * 900 ms after it clears lastCode.
     */
    public long lastDetectionTime;
    /**
     * Holds the code most recently passed to listener. A code equal to it is not reported again
     * until this is cleared.
     */
    public String lastCode;
    public boolean active;
    public int missCount;

    public CameraScanner(AppCompatActivity host, Function1 listener) {
        this.host=host;
        this.listener=listener;
        this.mainHandler=new android.os.Handler(Looper.getMainLooper());
        // Kept in a field so that stop can remove any pending post of it from mainHandler.
        this.stopRunnable=new a0.ScannerStopRunnable(8,this);
        this.codeCounts=new HashMap();}

    public final void start(PreviewView previewView) {
        Intrinsics.checkNotNullParameter(previewView, "previewView");
        this.previewView=previewView;
        this.startedAt = SystemClock.elapsedRealtime();

        ProcessCameraProvider provider=ProcessCameraProvider.sAppInstance;
        AppCompatActivity activity=this.host;
        Object lock;
        CallbackToFutureAdapter.SafeFuture taskFuture;
        lock=provider.mLock;
        // The provider future is created once and cached.
        synchronized(lock) {
            // The check and the assignment share provider.mLock, so concurrent starts end up with
            // one CameraX initialisation future.
            taskFuture=provider.mCameraXInitializeFuture;
            if (taskFuture==null) {
                CameraX cf=new CameraX(activity);
                androidx.camera.lifecycle.c task=new androidx.camera.lifecycle.c(provider,0,cf);
                taskFuture=CallbackToFutureAdapter.getFuture(task);
                provider.mCameraXInitializeFuture=taskFuture;
            }
        }
        a6.q_2 task3=new a6.q_2(1,activity);
        // The transform runs on the direct executor, inline on whichever thread completes
        // initialisation. Only the final listener is moved to the main thread.
        FutureChain transformedFuture=Futures.transformAsync(taskFuture, new a0.i_2(0, new MultiCallback(1,task3)), CameraXExecutors.directExecutor());
        // The UiRunnable receives the chained future, this scanner and the preview view, and it
        // runs on the host's main executor once the chain completes.
        transformedFuture.addListener(new UiRunnable(transformedFuture, this, previewView, 1), ContextCompat.getMainExecutor(this.host));}

    /**
     * The pending stop task is cancelled before anything else. Any exception from unbindAll is
     * swallowed, so the detector is still closed and the state is still reset.
     */
    public final void stop() {this.mainHandler.removeCallbacks(this.stopRunnable);
        this.missCount=0;

        try {ProcessCameraProvider provider=this.cameraProvider;
            if (provider!=null) {
                provider.unbindAll();}
        } catch(Exception ignored) {}

        BarcodeAnalyzer analyzer=this.analyzer;
        if (analyzer!=null) {
            // The analyzer's payload is cast to zzh and closed. Because analyzer is nulled
            // afterwards, a second stop skips this block.
            zzh detector=((zzh)analyzer.payload);
            detector.close();
        }

        this.analyzer=null;
        this.active=false;
        // With lastCode and codeCounts cleared, the next scan reports its first code afresh and
        // needs the full number of reads again.
        this.lastCode=null;
        this.codeCounts.clear();
    }
}
