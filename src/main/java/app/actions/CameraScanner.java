package app.actions;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.camera.lifecycle.LifecycleCamera;

import com.google.mlkit.vision.barcode.internal.zzh;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.misc.ed;
import app.misc.xe;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drives camera barcode scanning for host and reports accepted codes to listener. codeCounts and
 * lastCode hold the repeat-suppression state that TaskRunner kind 0 updates.
 */
public final class CameraScanner {
    public k0.k_2 previewView;
    public final AppCompatActivity host;
    public LifecycleCamera camera;
    public BarcodeAnalyzer scanner;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public androidx.camera.lifecycle.e_2 cameraProvider;
    public final Function1 listener;
    public final android.os.Handler mainHandler;
    public final a0.k_2 stopRunnable;
    /**
     * busy and startedAt are volatile so reads from other threads see the latest value; the other
     * fields are not.
     */
    public volatile boolean busy;
    public volatile long startedAt;
    public final HashMap codeCounts;
    public long lastDetectionTime;
    public String lastCode;
    public boolean active;
    public int missCount;

    public CameraScanner(AppCompatActivity host, Function1 listener) {
        this.host=host;
        this.listener=listener;
        this.mainHandler=new android.os.Handler(Looper.getMainLooper());
        this.stopRunnable=new a0.k_2(8,this);
        this.codeCounts=new HashMap();}

    public final void start(k0.k_2 previewView) {
        Intrinsics.checkNotNullParameter(previewView, "previewView");
        this.previewView=previewView;
        this.startedAt = SystemClock.elapsedRealtime();

        androidx.camera.lifecycle.e_2 provider=androidx.camera.lifecycle.e_2.g;
        AppCompatActivity activity=this.host;
        Object lock;
        p0.k_2 taskFuture;
        // The provider's lock makes the check and the store atomic, so concurrent starts share one
        // future.
        lock=provider.a;
        // The provider future is created once and cached.
        synchronized(lock) {
            taskFuture=provider.b;
            if (taskFuture==null) {
                v.r_2 cf=new v.r_2(activity);
                androidx.camera.lifecycle.c task=new androidx.camera.lifecycle.c(provider,0,cf);
                taskFuture=ed.a(task);
                provider.b=taskFuture;
            }
        }
        a6.q_2 task3=new a6.q_2(1,activity);
        a0.d_2 transformedFuture=a0.m_2.f(taskFuture, new a0.i_2(0, new androidx.camera.lifecycle.d_2(1,task3)), xe.a());
        transformedFuture.a(new androidx.emoji2.text.k_2(transformedFuture, this, previewView, 1), s0.d_2.a(this.host));}

    /**
     * The pending stop callback is removed first so it cannot fire after this stop.
     */
    public final void stop() {this.mainHandler.removeCallbacks(this.stopRunnable);
        this.missCount=0;

        // Errors while unbinding are ignored so the detector is still closed and the state is
        // still reset.
        try {androidx.camera.lifecycle.e_2 provider=this.cameraProvider;
            if (provider!=null) {
                provider.f();}
        } catch(Exception ignored) {}

        BarcodeAnalyzer scanner=this.scanner;
        if (scanner!=null) {
            zzh detector=((zzh)scanner.payload);
            detector.close();
        }

        // With lastCode and counts cleared, the next start can report the previous code again.
        this.scanner=null;
        this.active=false;
        this.lastCode=null;
        this.codeCounts.clear();
    }
}
