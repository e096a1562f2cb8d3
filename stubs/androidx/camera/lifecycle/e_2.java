package androidx.camera.lifecycle;

import android.app.Activity;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.internal.CameraUseCaseAdapter;

/**
 * Stand-in for CameraX's ProcessCameraProvider: g = the singleton, a = its lock, b = the cached
 * initialisation future, f() = unbindAll. The only camera is the picture camera
 * (androidx.camera.core.PictureCamera), which makes frames from a picture file.
 */
public final class e_2 {
    public static final e_2 g = new e_2();
    public final Object a = new Object();
    public p0.k_2 b;
    private androidx.camera.core.PictureCamera running;

    /** Binds preview and analysis to the back camera for as long as owner lives (or until f()). */
    public synchronized LifecycleCamera bindToLifecycle(Activity owner, CameraSelector selector, Preview preview, ImageAnalysis analysis) {
        f();
        o.k_2 control = new o.k_2();
        running = new androidx.camera.core.PictureCamera(owner, control, preview, analysis);
        control.torch.e = true;
        running.start();
        return new LifecycleCamera(new CameraUseCaseAdapter(control));
    }

    public synchronized void f() {
        if (running != null) {
            running.stop();
            running = null;
        }
    }
}
