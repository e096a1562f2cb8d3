package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for CameraX's TorchControl state: the camera control, the torch state, whether there
 * is a flash unit, whether the camera is active, the pending enableTorch completer and the target
 * state. Its enableTorch body is the app's UiTaskRunner kind 2.
 */
public final class TorchControl {
    public final Camera2CameraControlImpl mCamera2CameraControlImpl;
    public final androidx.lifecycle.a0_2 mTorchState = new androidx.lifecycle.a0_2(0);
    public boolean mHasFlashUnit = true;
    public boolean mIsActive;
    public CallbackToFutureAdapter.Completer mEnableTorchCompleter;
    public boolean mTargetTorchEnabled;

    public TorchControl(Camera2CameraControlImpl control) { this.mCamera2CameraControlImpl = control; }

    public static void setLiveDataValue(androidx.lifecycle.a0_2 state, int value) { state.setValue(value); }
}
