package androidx.camera.lifecycle;

import android.app.Activity;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.internal.CameraUseCaseAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for CameraX's ProcessCameraProvider: sAppInstance = the singleton, mLock = its lock,
 * mCameraXInitializeFuture = the cached initialisation future. The only camera is the picture
 * camera (androidx.camera.core.PictureCamera), which makes frames from a picture file.
 */
public final class ProcessCameraProvider {
    public static final ProcessCameraProvider sAppInstance = new ProcessCameraProvider();
    public final Object mLock = new Object();
    public CallbackToFutureAdapter.SafeFuture mCameraXInitializeFuture;
    private androidx.camera.core.PictureCamera running;

    /** Binds preview and analysis to the back camera for as long as owner lives (or until unbindAll()). */
    public synchronized LifecycleCamera bindToLifecycle(Activity owner, CameraSelector selector, Preview preview, ImageAnalysis analysis) {
        unbindAll();
        Camera2CameraControlImpl control = new Camera2CameraControlImpl();
        running = new androidx.camera.core.PictureCamera(owner, control, preview, analysis);
        control.mTorchControl.mIsActive = true;
        running.start();
        return new LifecycleCamera(new CameraUseCaseAdapter(control));
    }

    public synchronized void unbindAll() {
        if (running != null) {
            running.stop();
            running = null;
        }
    }
}
