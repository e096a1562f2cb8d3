package o;

/**
 * Stand-in for CameraX's TorchControl state: a = camera control, b = torch state, c = has flash
 * unit, e = active, f = pending completer, g = target state. Its enableTorch body is the app's
 * UiTaskRunner kind 2.
 */
public final class f1_2 {
    public final k_2 a;
    public final androidx.lifecycle.a0_2 b = new androidx.lifecycle.a0_2(0);
    public boolean c = true;
    public boolean e;
    public p0.h_2 f;
    public boolean g;

    public f1_2(k_2 control) { this.a = control; }

    public static void a(androidx.lifecycle.a0_2 state, int value) { state.setValue(value); }
}
