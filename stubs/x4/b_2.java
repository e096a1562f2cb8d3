package x4;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for ML Kit's BarcodeScannerImpl factory: a.b(options) = the detector task, b.a.get() = its executor. */
public final class b_2 {
    private static final ExecutorService DETECTION = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "barcode-detector");
        t.setDaemon(true);
        return t;
    });
    public final Loader a = new Loader();
    public final Selector b = new Selector();

    /** Makes the detector for given options. */
    public static final class Loader {
        public e_2 b(t4.b_2 options) { return new e_2(options); }
    }

    /** Chooses the executor detection runs on. */
    public static final class Selector {
        public final java.util.function.Supplier<Executor> a = () -> DETECTION;
    }
}
