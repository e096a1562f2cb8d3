package o;

import app.actions.UiTaskRunner;
import app.misc.ed;

/**
 * Stand-in for CameraX's Camera2CameraControlImpl on the picture camera: h = enableTorch (runs
 * TorchControl, i.e. UiTaskRunner kind 2), k = set the torch (flash mode TORCH) on the device;
 * the torch is kept as state in torchMode.
 */
public final class k_2 implements x.m1_2 {
    public final f1_2 torch = new f1_2(this);
    public volatile boolean torchMode;
    /** The capture-callback set (named by a library branch of app.actions.TaskRunner). */
    public k0.c x_3 = new k0.c();

    @Override public void h(boolean enabled) {
        ed.a(completer -> {
            new UiTaskRunner(torch, (p0.h_2) completer, enabled).run();
            return "enableTorch: " + enabled;
        });
    }

    public void k(boolean enabled) { torchMode = enabled; }

    /** The current session update id (named by a library branch of app.actions.TaskRunner). */
    public long r() { return 0L; }
}
