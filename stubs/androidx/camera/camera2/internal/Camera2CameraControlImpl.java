package androidx.camera.camera2.internal;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.actions.UiTaskRunner;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for CameraX's Camera2CameraControlImpl on the picture camera: enableTorch runs
 * TorchControl's enableTorch body (UiTaskRunner kind 2), enableTorchInternal sets the torch (flash
 * mode TORCH) on the device; the torch is kept as state in torchMode.
 */
public final class Camera2CameraControlImpl implements CameraControl {
    public final TorchControl mTorchControl = new TorchControl(this);
    public volatile boolean torchMode;
    /** The capture-callback set (named by a library branch of app.actions.TaskRunner). */
    public k0.c x_3 = new k0.c();

    @Override public ListenableFuture enableTorch(boolean enabled) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            new UiTaskRunner(mTorchControl, completer, enabled).run();
            return "enableTorch: " + enabled;
        });
    }

    public void enableTorchInternal(boolean enabled) { torchMode = enabled; }

    /** The current session update id (named by a library branch of app.actions.TaskRunner). */
    public long getCurrentSessionUpdateId() { return 0L; }
}
